package app.model

/**
 * The four kinds of spending; HistoryTypeMapper maps them to and from the server's codes.
 */
enum class SpendingType {
    GAS,
    OIL,
    DETAIL,
    OTHER
}

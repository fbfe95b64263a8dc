package app.model

/**
 * The kind of a statistic parameter; the server's type string, upper-cased, is the constant's name.
 */
enum class ParamType {
    COUNT,
    DATE,
    DISTANCE,
    VOLUME
}

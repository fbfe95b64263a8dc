package app.model

/**
 * Where a part was bought. The ordinal is what is stored (modeOnlineShopping) and sent
 * (is_online_store), so add new constants at the end only.
 */
enum class PurchaseMode {
    MODE_BUY_OFFLINE,
    MODE_BUY_ONLINE,
    MODE_BUY_OTHER
}

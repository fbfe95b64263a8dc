package app.model

/**
 * Where a mileage value comes from, sent as UpdateMileageRequest.from.
 */
enum class RequestType(val value: String) {
    MILEAGE_HISTORY("mileage_history"),
    FIRST_AUTH_ATD_SHOP("first_auth_atd_shop")
}

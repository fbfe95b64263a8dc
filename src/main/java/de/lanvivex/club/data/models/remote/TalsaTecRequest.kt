package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Every property is nullable, but those without a default, such as carId or servicePrice, must
 * still be passed, even as null. Only draveFenId is val, so it cannot change after
 * construction. isOnlineStore is an Int, unlike the Boolean flags. Some quoted keys differ from
 * property names, such as "viscocity" for viscosity and "mileage" for millage.
 */
@Keep
data class TalsaTecRequest(
    @field:c_2("car_id")
    var carId: Long?,

    @field:c_2("date")
    var date: Long?,

    @field:c_2("mileage_id")
    val draveFenId: Long?,

    @field:c_2("mileage")
    var millage: Int?,

    @field:c_2("price_units")
    var priceUnit: String?,

    @field:c_2("is_full_bleed")
    var isFullBleed: Boolean?,

    @field:c_2("liters")
    var liters: Double?,

    @field:c_2("fill_units")
    var fillUnit: String?,

    @field:c_2("oil_price")
    var oilPrice: Double?,

    @field:c_2("is_new_packing")
    var isNewPacking: Boolean?,

    @field:c_2("packing_price")
    var packingPrice: Double?,

    @field:c_2("article")
    var article: String? = null,

    @field:c_2("name")
    var name: String? = null,

    @field:c_2("brand")
    var brand: String? = null,

    @field:c_2("type")
    var type: String? = null,

    @field:c_2("specification")
    var specification: String? = null,

    @field:c_2("viscocity")
    var viscosity: String? = null,

    @field:c_2("is_online_store")
    var isOnlineStore: Int?,

    @field:c_2("store_note")
    var storeNote: String? = null,

    @field:c_2("store_name")
    var storeName: String? = null,

    @field:c_2("store_url")
    var storeUrl: String? = null,

    @field:c_2("store_address")
    var storeAddress: String? = null,

    @field:c_2("is_self_service")
    var isSelfService: Boolean?,

    @field:c_2("is_same_purchase_place")
    var isSamePurchasePlace: Boolean?,

    @field:c_2("service_price")
    var servicePrice: Double?,

    @field:c_2("service_name")
    var serviceName: String? = null,

    @field:c_2("service_location")
    var serviceLocation: String? = null,

    @field:c_2("notes")
    var notes: String? = null,

    @field:c_2("spending_photos")
    var spendingsPhotos: List<String>? = null,
)

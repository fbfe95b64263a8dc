package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, but those without a default, such as carId or servicePrice, must
 * still be passed, even as null. Only draveFenId is val, so it cannot change after
 * construction. isOnlineStore is an Int, unlike the Boolean flags. Some quoted keys differ from
 * property names, such as "viscocity" for viscosity and "mileage" for millage.
 */
@Keep
data class TalsaTecRequest(
    @field:SerializedName("car_id")
    var carId: Long?,

    @field:SerializedName("date")
    var date: Long?,

    @field:SerializedName("mileage_id")
    val draveFenId: Long?,

    @field:SerializedName("mileage")
    var millage: Int?,

    @field:SerializedName("price_units")
    var priceUnit: String?,

    @field:SerializedName("is_full_bleed")
    var isFullBleed: Boolean?,

    @field:SerializedName("liters")
    var liters: Double?,

    @field:SerializedName("fill_units")
    var fillUnit: String?,

    @field:SerializedName("oil_price")
    var oilPrice: Double?,

    @field:SerializedName("is_new_packing")
    var isNewPacking: Boolean?,

    @field:SerializedName("packing_price")
    var packingPrice: Double?,

    @field:SerializedName("article")
    var article: String? = null,

    @field:SerializedName("name")
    var name: String? = null,

    @field:SerializedName("brand")
    var brand: String? = null,

    @field:SerializedName("type")
    var type: String? = null,

    @field:SerializedName("specification")
    var specification: String? = null,

    @field:SerializedName("viscocity")
    var viscosity: String? = null,

    @field:SerializedName("is_online_store")
    var isOnlineStore: Int?,

    @field:SerializedName("store_note")
    var storeNote: String? = null,

    @field:SerializedName("store_name")
    var storeName: String? = null,

    @field:SerializedName("store_url")
    var storeUrl: String? = null,

    @field:SerializedName("store_address")
    var storeAddress: String? = null,

    @field:SerializedName("is_self_service")
    var isSelfService: Boolean?,

    @field:SerializedName("is_same_purchase_place")
    var isSamePurchasePlace: Boolean?,

    @field:SerializedName("service_price")
    var servicePrice: Double?,

    @field:SerializedName("service_name")
    var serviceName: String? = null,

    @field:SerializedName("service_location")
    var serviceLocation: String? = null,

    @field:SerializedName("notes")
    var notes: String? = null,

    @field:SerializedName("spending_photos")
    var spendingsPhotos: List<String>? = null,
)

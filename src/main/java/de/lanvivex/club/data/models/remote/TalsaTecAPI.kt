/*
 * Holds one spending record for an oil purchase and its service, as Gson reads it from JSON or
 * writes it back, each property bound to a key through its annotation. The key and the property
 * name can differ, so "mileage_id" fills draveFenId, "price" fills oilPrice, "oil_type" fills type
 * and "viscocity" fills viscosity.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class and its members, which Gson finds
 * by reflection. The defaults below apply only when Kotlin code calls the constructor. The class
 * has no no-argument constructor, so Gson creates the object without running it, and a missing key
 * leaves its field null, zero or false.
 */
@Keep
data class TalsaTecAPI(
    @SerializedName("id") val id: Long,
    @SerializedName("user_car_id") val carId: Long,
    @SerializedName("date") val date: Long,
    @SerializedName("mileage") val mileage: Int,
    @SerializedName("mileage_id") val draveFenId: Long?,
    @SerializedName("price_units") val priceUnits: String,
    @SerializedName("is_full_bleed") val isFullBleed: Boolean? = null,
    @SerializedName("liters") val liters: Double,
    @SerializedName("fill_units") val fillUnit: String,
    @SerializedName("price") var oilPrice: Double?,
    @SerializedName("is_new_packing") val isNewPacking: Boolean? = null,
    @SerializedName("packing_price") var packingPrice: Double?,
    @SerializedName("article") var article: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("brand") var brand: String? = null,
    @SerializedName("oil_type") var type: String? = null,
    @SerializedName("specification") var specification: String? = null,
    @SerializedName("viscocity") var viscosity: String? = null,
    @SerializedName("is_online_store") var isOnlineStore: Int? = null,
    @SerializedName("store_note") var storeNote: String? = null,
    @SerializedName("store_name") var storeName: String? = null,
    @SerializedName("store_url") var storeUrl: String? = null,
    @SerializedName("store_address") var storeAddress: String? = null,
    @SerializedName("is_self_service") var isSelfService: Boolean? = null,
    @SerializedName("is_same_purchase_place") var isSamePurchasePlace: Boolean,
    @SerializedName("service_price") var servicePrice: Double?,
    @SerializedName("service_name") var serviceName: String? = null,
    @SerializedName("service_location") var serviceLocation: String? = null,
    @SerializedName("notes") var notes: String? = null,
    @SerializedName("spending_photos") val photos: List<FileAPI>,
    @SerializedName("image") val image: String
)

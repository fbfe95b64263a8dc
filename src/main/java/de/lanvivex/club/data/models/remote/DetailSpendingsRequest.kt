/*
 * Holds the JSON body for recording spending on a car. Gson matches each property to the
 * snake_case key named in its SerializedName annotation, and the details list nests
 * DetailSpendingsInfoAPI objects in the same payload.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from removing or renaming these fields, which the SerializedName mapping
 * needs. Every property is nullable, so a request can carry any subset of values, and draveFenId
 * travels under the mileage_id key.
 */
@Keep
data class DetailSpendingsRequest(
    @field:SerializedName("car_id")
    val carId: Long?,
    @field:SerializedName("date")
    val date: Long?,
    @field:SerializedName("mileage_id")
    val draveFenId: Long?,
    @field:SerializedName("mileage")
    val mileage: Int?,
    @field:SerializedName("price_units")
    val priceUnits: String?,
    @field:SerializedName("details_info")
    val detailsInfo: List<DetailSpendingsInfoAPI>?,
    @field:SerializedName("is_self_service")
    val isSelfService: Boolean?,
    @field:SerializedName("is_same_purchase_place")
    val isSamePurchasePlace: Boolean?,
    @field:SerializedName("service_price")
    val servicePrice: Double?,
    @field:SerializedName("service_name")
    val serviceName: String?,
    @field:SerializedName("service_location")
    val serviceLocation: String?,
    @field:SerializedName("notes")
    val notes: String?,
    @field:SerializedName("spending_photos")
    val spendingsPhotos: List<String>?
)

/*
 * Request body holding a spending's fields under the same JSON keys as DalnoTixAPI, except car_id
 * and photos as plain strings; every field is nullable.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * spendingsPhotos defaults to null, so callers can build a request without passing photos.
 */
@Keep
data class OtherSpendingsRequest(
    @field:SerializedName("car_id") val carId: Long?,
    @field:SerializedName("date") val date: Long?,
    @field:SerializedName("mileage_id") val draveFenId: Long?,
    @field:SerializedName("mileage") val mileage: Int?,
    @field:SerializedName("price_units") val priceUnits: String?,
    @field:SerializedName("spendings_info") val spendingsInfo: List<OtherSpendingsInfoAPI>?,
    @field:SerializedName("notes") val notes: String?,
    @field:SerializedName("spending_photos") val spendingsPhotos: List<String>? = null
)

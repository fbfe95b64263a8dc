package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

/**
 * All fields are nullable, the car key is "car_id" rather than "user_car_id", and photos are
 * strings.
 */
@Keep
data class OtherSpendingsRequest(
    @field:JsonField("car_id") val carId: Long?,
    @field:JsonField("date") val date: Long?,
    @field:JsonField("mileage_id") val draveFenId: Long?,
    @field:JsonField("mileage") val mileage: Int?,
    @field:JsonField("price_units") val priceUnits: String?,
    @field:JsonField("spendings_info") val spendingsInfo: List<OtherSpendingsInfoAPI>?,
    @field:JsonField("notes") val notes: String?,
    @field:JsonField("spending_photos") val spendingsPhotos: List<String>? = null
)

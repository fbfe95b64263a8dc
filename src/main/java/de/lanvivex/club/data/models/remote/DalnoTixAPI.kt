/*
 * Gson model of one spending record from the server. It ties a car, date and mileage to priced
 * category lines, notes and attached photo files.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from removing this class. Each field reads the JSON key named in its
 * annotation, not its Kotlin name.
 */
@Keep
data class DalnoTixAPI(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("user_car_id") val carId: Long,
    @field:SerializedName("date") val date: Long,
    @field:SerializedName("mileage") val mileage: Int,
    @field:SerializedName("mileage_id") val draveFenId: Long?,
    @field:SerializedName("price_units") val priceUnit: String,
    @field:SerializedName("spendings_info") val spendingsInfo: List<OtherSpendingsInfoAPI>,
    @field:SerializedName("notes") val notes: String?,
    @field:SerializedName("spending_photos") val photos: List<FileAPI>
)

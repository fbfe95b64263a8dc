package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

@Keep
data class DalnoTixAPI(
    @field:JsonField("id") val id: Long,
    @field:JsonField("user_car_id") val carId: Long,
    @field:JsonField("date") val date: Long,
    @field:JsonField("mileage") val mileage: Int,
    @field:JsonField("mileage_id") val draveFenId: Long?,
    @field:JsonField("price_units") val priceUnit: String,
    @field:JsonField("spendings_info") val spendingsInfo: List<OtherSpendingsInfoAPI>,
    @field:JsonField("notes") val notes: String?,
    @field:JsonField("spending_photos") val photos: List<FileAPI>
)

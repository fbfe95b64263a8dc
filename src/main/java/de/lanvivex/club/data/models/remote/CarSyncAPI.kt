package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

@Keep
data class CarSyncAPI(
    @field:c_2("car_engine_id") val engineId: Long?,
    @field:c_2("fuel_type") val fuelType: String?,
    @field:c_2("engine_type") val engineTitle: String? = null,
    @field:c_2("engine_capacity") val engineCapacity: String? = null,
    @field:c_2("name") val name: String? = null,
    @field:c_2("color") val color: String? = null,
    @field:c_2("issue_year") val issueYear: Int? = null,
    @field:c_2("purchase_year") val purchaseYear: Int? = null,
    @field:c_2("vin_number") val vinNumber: String? = null,
    @field:c_2("registration_number") val registrationNumber: String? = null,
    @field:c_2("mileage") val mileage: Int?,
    @field:c_2("mileage_units") val mileageUnits: String? = null,
    @field:c_2("maker_title") val makerTitle: String? = null,
    @field:c_2("maker_logo") val makerLogo: String? = null,
    @field:c_2("model_title") val modelTitle: String? = null,
    @field:c_2("mileage_last_update") val mileageLastUpdate: Long? = null,
    @field:c_2("car_photo") val carPhoto: List<String>? = null,
    @field:c_2("maker_id") val makerId: Long?,
    @field:c_2("model_id") val modelId: Long?,
    @field:c_2("created_at") val createdAt: Long? = null,
    @field:c_2("image") val image: String?,
    @field:c_2("is_main") val isMain: Boolean? = null,
    @field:c_2("mileage_history") val draveFen: List<UpdateMileageRequest>?,
    @field:c_2("detail_spendings") val detailsSpendings: List<DetailSpendingsRequest>?,
    @field:c_2("oil_spendings") val oilSpendings: List<TalsaTecRequest>?,
    @field:c_2("other_spendings") val otherSpendings: List<OtherSpendingsRequest>?,
    @field:c_2("gas_spendings") val gasSpendings: List<GasSpendingRequest>?,
    @field:c_2("reminders") val reminders: List<ReminderRequest>?,
)

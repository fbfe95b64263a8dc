/*
 * Describes one car as it travels in JSON: engine, maker and model references, registration
 * details, mileage with its units and last update, photos, and nested lists for mileage history,
 * several kinds of spendings and reminders. Gson matches each property to the snake_case key given
 * in its @field:SerializedName, which sits on the backing field that Gson reads. The Kotlin name
 * can therefore differ from the JSON key, as draveFen does from mileage_history. Every property is
 * nullable, so a missing or null key leaves that property null, and callers must handle null for
 * every property.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarSyncAPI(
    @field:SerializedName("car_engine_id") val engineId: Long?,
    @field:SerializedName("fuel_type") val fuelType: String?,
    @field:SerializedName("engine_type") val engineTitle: String? = null,
    @field:SerializedName("engine_capacity") val engineCapacity: String? = null,
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("color") val color: String? = null,
    @field:SerializedName("issue_year") val issueYear: Int? = null,
    @field:SerializedName("purchase_year") val purchaseYear: Int? = null,
    @field:SerializedName("vin_number") val vinNumber: String? = null,
    @field:SerializedName("registration_number") val registrationNumber: String? = null,
    @field:SerializedName("mileage") val mileage: Int?,
    @field:SerializedName("mileage_units") val mileageUnits: String? = null,
    @field:SerializedName("maker_title") val makerTitle: String? = null,
    @field:SerializedName("maker_logo") val makerLogo: String? = null,
    @field:SerializedName("model_title") val modelTitle: String? = null,
    @field:SerializedName("mileage_last_update") val mileageLastUpdate: Long? = null,
    @field:SerializedName("car_photo") val carPhoto: List<String>? = null,
    @field:SerializedName("maker_id") val makerId: Long?,
    @field:SerializedName("model_id") val modelId: Long?,
    @field:SerializedName("created_at") val createdAt: Long? = null,
    @field:SerializedName("image") val image: String?,
    @field:SerializedName("is_main") val isMain: Boolean? = null,
    @field:SerializedName("mileage_history") val draveFen: List<UpdateMileageRequest>?,
    @field:SerializedName("detail_spendings") val detailsSpendings: List<DetailSpendingsRequest>?,
    @field:SerializedName("oil_spendings") val oilSpendings: List<TalsaTecRequest>?,
    @field:SerializedName("other_spendings") val otherSpendings: List<OtherSpendingsRequest>?,
    @field:SerializedName("gas_spendings") val gasSpendings: List<GasSpendingRequest>?,
    @field:SerializedName("reminders") val reminders: List<ReminderRequest>?,
)

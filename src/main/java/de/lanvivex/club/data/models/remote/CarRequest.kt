/*
 * Describes a car as a JSON request body. Gson maps each property to the snake_case key in its
 * @SerializedName, so a Kotlin property can be renamed without changing the payload, but editing a
 * key string changes what the server receives.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarRequest(

    @SerializedName("car_engine_id")
    val engineId: Long?,
    @SerializedName("fuel_type")
    val fuelType: String?,

    @SerializedName("engine_type")
    val engineType: String? = null,
    @SerializedName("engine_capacity")
    val engineCapacity: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("issue_year")
    val issueYear: Int? = null,
    @SerializedName("purchase_year")
    val purchaseYear: Int? = null,
    @SerializedName("vin_number")
    val vinNumber: String? = null,
    @SerializedName("registration_number")
    val registrationNumber: String? = null,

    @SerializedName("mileage")
    val mileage: Int?,
    @SerializedName("mileage_units")
    val mileageUnits: String? = null,

    @SerializedName("maker_title")
    val makerTitle: String? = null,
    @SerializedName("maker_logo")
    val makerLogo: String? = null,
    @SerializedName("model_title")
    val modelTitle: String? = null,
    @SerializedName("mileage_last_update")
    val mileageLastUpdate: Long? = null,

    @SerializedName("car_photo")
    val carPhoto: List<String>? = null,

    @SerializedName("image")
    val image: String?,

    @SerializedName("maker_id")
    val makerId: Long?,
    @SerializedName("model_id")
    val modelId: Long?,

    @SerializedName("is_main")
    val isMain: Boolean? = null
)

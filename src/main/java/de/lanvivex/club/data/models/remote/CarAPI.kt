/*
 * Maps a car JSON object onto Kotlin properties through Gson SerializedName keys, several renamed
 * on the way, such as id to serverId and engine_type to engineTitle. Most fields are nullable with
 * null defaults, but image, isUserImage, engineId, makerId and modelId have no defaults, so Kotlin
 * callers must pass them. Photos come both as a carPhoto list and as a single image, both of
 * FileAPI.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarAPI(
    @SerializedName("id")
    val serverId: Long = 0,
    @SerializedName("fuel_type")
    val fuelType: String? = null,
    @SerializedName("engine_type")
    val engineTitle: String? = null,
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
    @SerializedName("is_main")
    val isMain: Boolean? = null,
    @SerializedName("car_photo")
    val carPhoto: List<FileAPI>? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("mileage")
    val mileage: Int? = null,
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
    @SerializedName("image")
    val image: FileAPI?,
    @SerializedName("is_user_image")
    val isUserImage: Boolean,
    @SerializedName("engine_id")
    val engineId: Long,
    @SerializedName("maker_id")
    val makerId: Long,
    @SerializedName("model_id")
    val modelId: Long,
)

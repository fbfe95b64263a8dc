package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Only the fields up to mileageLastUpdate have defaults, so image, isUserImage and the engine,
 * maker and model ids must be passed when built in code. serverId falls back to 0, and the
 * "engine_type" key fills engineTitle.
 */
@Keep
data class CarAPI(
    @c_2("id")
    val serverId: Long = 0,
    @c_2("fuel_type")
    val fuelType: String? = null,
    @c_2("engine_type")
    val engineTitle: String? = null,
    @c_2("engine_capacity")
    val engineCapacity: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("color")
    val color: String? = null,
    @c_2("issue_year")
    val issueYear: Int? = null,
    @c_2("purchase_year")
    val purchaseYear: Int? = null,
    @c_2("vin_number")
    val vinNumber: String? = null,
    @c_2("registration_number")
    val registrationNumber: String? = null,
    @c_2("is_main")
    val isMain: Boolean? = null,
    @c_2("car_photo")
    val carPhoto: List<FileAPI>? = null,
    @c_2("created_at")
    val createdAt: Long? = null,
    @c_2("mileage")
    val mileage: Int? = null,
    @c_2("mileage_units")
    val mileageUnits: String? = null,
    @c_2("maker_title")
    val makerTitle: String? = null,
    @c_2("maker_logo")
    val makerLogo: String? = null,
    @c_2("model_title")
    val modelTitle: String? = null,
    @c_2("mileage_last_update")
    val mileageLastUpdate: Long? = null,
    @c_2("image")
    val image: FileAPI?,
    @c_2("is_user_image")
    val isUserImage: Boolean,
    @c_2("engine_id")
    val engineId: Long,
    @c_2("maker_id")
    val makerId: Long,
    @c_2("model_id")
    val modelId: Long,
)

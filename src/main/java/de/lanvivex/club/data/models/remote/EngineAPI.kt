package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Only the ids, maker and model titles, logo and image are declared non-null. Fuel, capacity,
 * alias and the title strings may be null.
 */
@Keep
data class EngineAPI(
    @field:c_2("id") val id: Long,
    @field:c_2("fuel_type") val fuelType: String?,
    @field:c_2("gasoline_type") val gasolineType: String?,
    @field:c_2("engine_capacity") val engineCapacity: String?,
    @field:c_2("title") val title: String?,
    @field:c_2("title_formatted") val titleFormatted: String?,
    @field:c_2("alias") val alias: String?,
    @field:c_2("maker_id") val makerId: Long,
    @field:c_2("maker_logo") val makerLogo: String,
    @field:c_2("maker_title") val makerTitle: String,
    @field:c_2("model_id") val modelId: Long,
    @field:c_2("model_title") val modelTitle: String,
    @field:c_2("big_image") val bigImage: String
)

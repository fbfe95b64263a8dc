/*
 * Describes one engine as the API returns it, with its fuel data and the maker and model it
 * belongs to, including their titles, logo and image.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The ids and the maker and model fields are declared non-null, while the engine's own descriptive
 * fields are nullable.
 */
@Keep
data class EngineAPI(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("fuel_type") val fuelType: String?,
    @field:SerializedName("gasoline_type") val gasolineType: String?,
    @field:SerializedName("engine_capacity") val engineCapacity: String?,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("title_formatted") val titleFormatted: String?,
    @field:SerializedName("alias") val alias: String?,
    @field:SerializedName("maker_id") val makerId: Long,
    @field:SerializedName("maker_logo") val makerLogo: String,
    @field:SerializedName("maker_title") val makerTitle: String,
    @field:SerializedName("model_id") val modelId: Long,
    @field:SerializedName("model_title") val modelTitle: String,
    @field:SerializedName("big_image") val bigImage: String
)

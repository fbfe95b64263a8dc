/*
 * Describes a group of manuals parsed from JSON, with its title, alias, image, weight and an
 * optional parentAlias.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * manualsCount is read separately from manuals, so it need not equal manuals.size. manuals is null
 * when its key is absent.
 */
@Keep
data class ManualsGroupAPI(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("weight")
    val weight: Int,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("alias")
    val alias: String,
    @field:SerializedName("image")
    val image: String,
    @field:SerializedName("parent_alias")
    val parentAlias: String?,
    @field:SerializedName("manuals_count")
    val manualsCount: Int,
    @field:SerializedName("manuals")
    val manuals: List<ManualAPI>?
)

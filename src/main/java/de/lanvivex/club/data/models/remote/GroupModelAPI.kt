/*
 * A child entry of GroupAPI, read from the "children" array; modelId is filled from the
 * "model_group_id" key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupModelAPI(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("model_group_id") val modelId: Long,
    @field:SerializedName("parent_alias") val parentAlias: String,
    @field:SerializedName("alias") val alias: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("title_formatted") val titleFormatted: String,
    @field:SerializedName("created_at") val createdAt: String
)

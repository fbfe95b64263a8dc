/*
 * Describes one group as Gson reads it, nesting its child models from the "children" array;
 * bigImage is the only nullable field.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupAPI(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("alias") val alias: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("maker_id") val makerId: Long,
    @field:SerializedName("image") val image: String,
    @field:SerializedName("created_at") val createdAt: String,
    @field:SerializedName("big_image") val bigImage: String?,
    @field:SerializedName("children") val groupModels: List<GroupModelAPI>
)

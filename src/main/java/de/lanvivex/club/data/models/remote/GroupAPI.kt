package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Only bigImage is nullable; createdAt stays an unparsed String; children holds the nested models.
 */
@Keep
data class GroupAPI(
    @field:c_2("id") val id: Long,
    @field:c_2("alias") val alias: String,
    @field:c_2("title") val title: String,
    @field:c_2("maker_id") val makerId: Long,
    @field:c_2("image") val image: String,
    @field:c_2("created_at") val createdAt: String,
    @field:c_2("big_image") val bigImage: String?,
    @field:c_2("children") val groupModels: List<GroupModelAPI>
)

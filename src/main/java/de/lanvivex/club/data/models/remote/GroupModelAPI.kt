package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * The property modelId reads the "model_group_id" key, while id reads "id"; the two differ.
 */
@Keep
data class GroupModelAPI(
    @field:c_2("id") val id: Long,
    @field:c_2("model_group_id") val modelId: Long,
    @field:c_2("parent_alias") val parentAlias: String,
    @field:c_2("alias") val alias: String,
    @field:c_2("title") val title: String,
    @field:c_2("title_formatted") val titleFormatted: String,
    @field:c_2("created_at") val createdAt: String
)

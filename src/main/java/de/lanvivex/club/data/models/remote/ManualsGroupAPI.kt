package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

/**
 * A group's manuals list may be null while manualsCount is always required, so the count can't be
 * read off the list.
 */
@Keep
data class ManualsGroupAPI(
    @field:JsonField("id")
    val id: Long,
    @field:JsonField("weight")
    val weight: Int,
    @field:JsonField("title")
    val title: String,
    @field:JsonField("alias")
    val alias: String,
    @field:JsonField("image")
    val image: String,
    @field:JsonField("parent_alias")
    val parentAlias: String?,
    @field:JsonField("manuals_count")
    val manualsCount: Int,
    @field:JsonField("manuals")
    val manuals: List<ManualAPI>?
)

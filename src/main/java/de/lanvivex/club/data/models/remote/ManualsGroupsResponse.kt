package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

/**
 * Same data/meta/links wrapper as ManualsResponse, but each data entry is a group.
 */
@Keep
data class ManualsGroupsResponse(
    @field:JsonField("data")
    val data: List<ManualsGroupAPI>,
    @field:JsonField("meta")
    val meta: MetaAPI,
    @field:JsonField("links")
    val links: LinksAPI
)

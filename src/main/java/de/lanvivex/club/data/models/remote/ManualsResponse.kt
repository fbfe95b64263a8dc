package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

/**
 * data, meta and links are declared non-null, though data may still be an empty list.
 */
@Keep
data class ManualsResponse(
    @field:JsonField("data")
    val data: List<ManualAPI>,
    @field:JsonField("meta")
    val meta: MetaAPI,
    @field:JsonField("links")
    val links: LinksAPI
)

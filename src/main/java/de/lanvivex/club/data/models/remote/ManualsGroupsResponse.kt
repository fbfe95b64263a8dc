/*
 * Wraps a list of ManualsGroupAPI items under the data key, together with the meta and links
 * objects from the same response.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ManualsGroupsResponse(
    @field:SerializedName("data")
    val data: List<ManualsGroupAPI>,
    @field:SerializedName("meta")
    val meta: MetaAPI,
    @field:SerializedName("links")
    val links: LinksAPI
)

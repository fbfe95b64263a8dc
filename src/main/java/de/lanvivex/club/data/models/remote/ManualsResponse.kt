/*
 * Has the same envelope as ManualsGroupsResponse, but data holds ManualAPI items directly, with no
 * group around them.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ManualsResponse(
    @field:SerializedName("data")
    val data: List<ManualAPI>,
    @field:SerializedName("meta")
    val meta: MetaAPI,
    @field:SerializedName("links")
    val links: LinksAPI
)

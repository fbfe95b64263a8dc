/*
 * Mirrors the request's new, updated and deleted groups, all nullable; deleted reuses the
 * request's AuthSyncDeletedAPI type.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncResponse(
    @SerializedName("new") val new: AuthSyncAPIResponse?,
    @SerializedName("updated") val updated: AuthSyncAPIResponse?,
    @SerializedName("deleted") val deleted: AuthSyncDeletedAPI?
)

/*
 * Sync request body: a datetime plus new, updated and deleted groups, any of which may be null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncRequest(
    @SerializedName("datetime") val datetime: Long,
    @SerializedName("new") val new: AuthSyncAPI?,
    @SerializedName("updated") val updated: AuthSyncAPI?,
    @SerializedName("deleted") val deleted: AuthSyncDeletedAPI?
)

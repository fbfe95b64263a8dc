/*
 * Wraps one DetailSpendingsRequest for sync with a required timestamp and a nullable server_id.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncDetailsAPI(
    @SerializedName("server_id") val serverId: Long?,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("data") val data: DetailSpendingsRequest,
)

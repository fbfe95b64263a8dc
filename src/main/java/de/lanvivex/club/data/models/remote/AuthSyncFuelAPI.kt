/*
 * Same wrapper shape as AuthSyncDetailsAPI, here carrying a GasSpendingRequest with its timestamp
 * and nullable server_id.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncFuelAPI(
    @SerializedName("server_id") val serverId: Long?,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("data") val data: GasSpendingRequest,
)

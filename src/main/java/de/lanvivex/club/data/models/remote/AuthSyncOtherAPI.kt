/*
 * Carries one other-spending request with its nullable server id and a timestamp.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncOtherAPI(
    @SerializedName("server_id") val serverId: Long?,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("data") val data: OtherSpendingsRequest
)

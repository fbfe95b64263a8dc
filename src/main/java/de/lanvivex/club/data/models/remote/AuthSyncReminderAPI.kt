/*
 * Carries one reminder request with its nullable server id and a timestamp.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncReminderAPI(
    @SerializedName("server_id") val serverId: Long?,
    @SerializedName("data") val data: ReminderRequest,
    @SerializedName("timestamp") val timestamp: Long
)

/*
 * Gson envelope whose "data" key holds the result status of a notification update.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetNotificationsResponse(
    @SerializedName(value = "data")
    val data: SetNotificationsResponseData
)

/*
 * Wraps the reminder id returned by the server, nested under the JSON key "data".
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReminderResponse(
    @SerializedName("data")
    val data: ReminderIdAPI,
)

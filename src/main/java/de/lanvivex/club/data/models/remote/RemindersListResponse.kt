/*
 * Gson envelope whose "data" key wraps the RemindersListAPI with filters and reminders.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemindersListResponse(

    @SerializedName(value = "data")
    val data: RemindersListAPI
)

/*
 * Gson model for a response whose "data" key holds one ReminderAPI.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReminderSingleResponse(

    @SerializedName(value = "data")
    val data: ReminderAPI
)

/*
 * Holds only the numeric id of a reminder, read from the "id" key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReminderIdAPI(
    @SerializedName("id")
    val id: Long
)

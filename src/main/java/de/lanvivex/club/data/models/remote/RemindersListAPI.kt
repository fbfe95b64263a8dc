/*
 * Holds the reminders list together with its filter types, read from the "filters" and "reminders"
 * keys.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemindersListAPI(

    @SerializedName(value = "filters")
    val filters: List<FilterTypeAPI>,
    @SerializedName(value = "reminders")
    val reminders: List<ReminderAPI>
)

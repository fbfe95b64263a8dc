package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Filters and reminders are independent lists; nothing here links one to the other.
 */
@Keep
data class RemindersListAPI(

    @c_2(value = "filters")
    val filters: List<FilterTypeAPI>,
    @c_2(value = "reminders")
    val reminders: List<ReminderAPI>
)

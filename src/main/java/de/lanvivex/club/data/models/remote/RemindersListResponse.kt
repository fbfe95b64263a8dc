package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Same "data" envelope as ReminderSingleResponse, but holding the filters and reminders together.
 */
@Keep
data class RemindersListResponse(

    @c_2(value = "data")
    val data: RemindersListAPI
)

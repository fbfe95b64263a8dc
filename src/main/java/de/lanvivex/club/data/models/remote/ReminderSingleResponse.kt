package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Envelope around one ReminderAPI; the list variant uses the same "data" label.
 */
@Keep
data class ReminderSingleResponse(

    @c_2(value = "data")
    val data: ReminderAPI
)

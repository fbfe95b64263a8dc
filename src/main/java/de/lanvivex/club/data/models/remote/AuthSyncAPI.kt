package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * All five sections are nullable, so any of them may be null.
 */
@Keep
data class AuthSyncAPI(
    @c_2("cars") val cars: List<AuthSyncCarAPI>?,
    @c_2("mileage_histories") val draveFen: List<AuthSyncDraveFenAPI>?,
    @c_2("spendings") val spendings: AuthSyncSpendingsAPI?,
    @c_2("reminders") val reminders: List<AuthSyncReminderAPI>?,
    @c_2("profile") val profile: AuthSyncProfileAPI?,
)

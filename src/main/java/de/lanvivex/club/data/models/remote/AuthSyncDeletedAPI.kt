package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Each list holds Long ids and may itself be null.
 */
@Keep
data class AuthSyncDeletedAPI(
    @c_2("cars") val cars: List<Long>?,
    @c_2("spendings") val spendings: List<Long>?,
    @c_2("reminders") val reminders: List<Long>?,
    @c_2("mileage_histories") val mileageHistories: List<Long>?,
)

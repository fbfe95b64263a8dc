package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2
import java.util.HashMap

/**
 * Mileage histories are grouped in a map from a Long key to a list.
 */
@Keep
data class AuthSyncAPIResponse(
    @c_2("cars") val cars: List<CarAPI>?,
    @c_2("spendings") val spendings: AuthSyncSpendingsResponse?,
    @c_2("reminders") val reminders: List<ReminderAPI>?,
    @c_2("mileage_histories") val mileageHistories: HashMap<Long, List<DraveFenAPI>>?,
    @c_2("profile") val profile: UserApi?,
)

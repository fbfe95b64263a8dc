/*
 * Gson model of a sync payload grouping cars, mileage histories, spendings, reminders and profile,
 * each nullable so a missing JSON key leaves it null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "mileage_histories" key fills the draveFen property.
 */
@Keep
data class AuthSyncAPI(
    @SerializedName("cars") val cars: List<AuthSyncCarAPI>?,
    @SerializedName("mileage_histories") val draveFen: List<AuthSyncDraveFenAPI>?,
    @SerializedName("spendings") val spendings: AuthSyncSpendingsAPI?,
    @SerializedName("reminders") val reminders: List<AuthSyncReminderAPI>?,
    @SerializedName("profile") val profile: AuthSyncProfileAPI?,
)

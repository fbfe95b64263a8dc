/*
 * Gson model of a sync reply with the same sections as AuthSyncAPI, using server-side types; every
 * field is nullable.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Gson reads the JSON object keys of "mileage_histories" as Long map keys.
 */
@Keep
data class AuthSyncAPIResponse(
    @SerializedName("cars") val cars: List<CarAPI>?,
    @SerializedName("spendings") val spendings: AuthSyncSpendingsResponse?,
    @SerializedName("reminders") val reminders: List<ReminderAPI>?,
    @SerializedName("mileage_histories") val mileageHistories: HashMap<Long, List<DraveFenAPI>>?,
    @SerializedName("profile") val profile: UserApi?,
)

/*
 * Four nullable lists of Long values, under the same section keys as the sync payload: cars,
 * spendings, reminders and mileage_histories.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncDeletedAPI(
    @SerializedName("cars") val cars: List<Long>?,
    @SerializedName("spendings") val spendings: List<Long>?,
    @SerializedName("reminders") val reminders: List<Long>?,
    @SerializedName("mileage_histories") val mileageHistories: List<Long>?,
)

/*
 * Groups the cars, reminders and four spending lists found in one JSON object, each read by Gson
 * from its own array key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Oil and other spendings use TalsaTecAPI and DalnoTixAPI.
 */
@Keep
data class GuestSyncResponse(
    @field:SerializedName("cars") val cars: List<CarAPI>,
    @field:SerializedName("detail_spendings") val detailsSpendings: List<DetailSpendingAPI>,
    @field:SerializedName("oil_spendings") val oilSpendings: List<TalsaTecAPI>,
    @field:SerializedName("other_spendings") val otherSpendings: List<DalnoTixAPI>,
    @field:SerializedName("gas_spendings") val gasSpendings: List<GasSpendingAPI>,
    @field:SerializedName("reminders") val reminders: List<ReminderAPI>
)

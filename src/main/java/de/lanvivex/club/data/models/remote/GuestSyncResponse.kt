package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Each spending kind has its own non-null list; detailsSpendings reads the key "detail_spendings".
 */
@Keep
data class GuestSyncResponse(
    @field:c_2("cars") val cars: List<CarAPI>,
    @field:c_2("detail_spendings") val detailsSpendings: List<DetailSpendingAPI>,
    @field:c_2("oil_spendings") val oilSpendings: List<TalsaTecAPI>,
    @field:c_2("other_spendings") val otherSpendings: List<DalnoTixAPI>,
    @field:c_2("gas_spendings") val gasSpendings: List<GasSpendingAPI>,
    @field:c_2("reminders") val reminders: List<ReminderAPI>
)

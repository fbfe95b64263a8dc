package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Holds a list of statistic items; meta is nullable here, unlike SpendingHistoryResponse.
 */
@Keep
data class StatisticSpendingsResponse(
    @c_2("data")
    val data: List<StatisticSpendingItemAPI>,

    @c_2("meta")
    val meta: MetaAPI?
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Unlike SpendingHistoryAPI, price is a nullable String rather than a Double, and there is no type
 * field.
 */
@Keep
data class StatisticSpendingItemAPI(
    @c_2("id")
    val spendingId: Long,
    @c_2("date")
    val date: Long,
    @c_2("mileage")
    val mileage: Int,
    @c_2("total_currency")
    val price: String?,
    @c_2("currency_unit")
    val currencyUnit: String?,
    @c_2("v\u043elume_unit")
    val volumeUnit: String?,
    @c_2("image")
    val iconRes: String?,
    @c_2("title")
    val title: String?,
    @c_2("subtitle")
    val subtitle: String?
)

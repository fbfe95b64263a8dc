package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

@Keep
data class SpendingHistoryAPI(
    @c_2("id")
    val id: Long,

    @c_2("date")
    val date: Long,

    @c_2("mileage")
    val mileage: Int,

    @c_2("total_currency")
    val totalCurrency: Double,

    @c_2("currency_unit")
    val currencyUnit: String,

    @c_2("v\u043elume_unit")
    val volumeUnit: String?,

    @c_2("type")
    val type: Int,

    @c_2("image")
    val image: String?,

    @c_2("title")
    val title: String?,

    @c_2("subtitle")
    val subtitle: String?,
)

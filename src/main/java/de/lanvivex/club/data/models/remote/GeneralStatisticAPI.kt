package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * start is read from "fist_spending_date" and end from "last_spending_date". No field here is
 * nullable.
 */
@Keep
data class GeneralStatisticAPI(
    @c_2("total")
    val total: Double,

    @c_2("fist_spending_date")
    val start: Long,

    @c_2("last_spending_date")
    val end: Long,

    @c_2("has_zero")
    val hasZeroSpendings: Boolean,

    @c_2("spendings")
    val spendings: List<GeneralStatisticSpendingsAPI>
)

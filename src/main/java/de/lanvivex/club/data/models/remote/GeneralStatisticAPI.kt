/*
 * Gson model of a spending statistic: a total, first and last spending dates as Long, and per-type
 * entries.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * start reads the key "fist_spending_date" exactly as spelled.
 */
@Keep
data class GeneralStatisticAPI(
    @SerializedName("total")
    val total: Double,

    @SerializedName("fist_spending_date")
    val start: Long,

    @SerializedName("last_spending_date")
    val end: Long,

    @SerializedName("has_zero")
    val hasZeroSpendings: Boolean,

    @SerializedName("spendings")
    val spendings: List<GeneralStatisticSpendingsAPI>
)

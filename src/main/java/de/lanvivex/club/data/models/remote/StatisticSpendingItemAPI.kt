/*
 * One statistics spending entry, read from the same JSON keys as SpendingHistoryAPI but with some
 * properties renamed.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Here total_currency arrives as a nullable String in price instead of a Double, and image maps to
 * iconRes, so numeric use of price needs conversion.
 */
@Keep
data class StatisticSpendingItemAPI(
    @SerializedName("id")
    val spendingId: Long,
    @SerializedName("date")
    val date: Long,
    @SerializedName("mileage")
    val mileage: Int,
    @SerializedName("total_currency")
    val price: String?,
    @SerializedName("currency_unit")
    val currencyUnit: String?,
    @SerializedName("volume_unit")
    val volumeUnit: String?,
    @SerializedName("image")
    val iconRes: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?
)

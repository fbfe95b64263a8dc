/*
 * Lists statistic spending entries under data, and unlike SpendingHistoryResponse its meta is
 * nullable.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StatisticSpendingsResponse(
    @SerializedName("data")
    val data: List<StatisticSpendingItemAPI>,

    @SerializedName("meta")
    val meta: MetaAPI?
)

/*
 * A single spending history record that Gson reads from JSON, with each property bound to its wire
 * key by @SerializedName.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpendingHistoryAPI(
    @SerializedName("id")
    val id: Long,

    @SerializedName("date")
    val date: Long,

    @SerializedName("mileage")
    val mileage: Int,

    @SerializedName("total_currency")
    val totalCurrency: Double,

    @SerializedName("currency_unit")
    val currencyUnit: String,

    @SerializedName("volume_unit")
    val volumeUnit: String?,

    @SerializedName("type")
    val type: Int,

    @SerializedName("image")
    val image: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subtitle: String?,
)

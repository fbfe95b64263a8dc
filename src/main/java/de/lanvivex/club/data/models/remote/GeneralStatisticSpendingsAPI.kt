/*
 * One breakdown entry of a spending statistic: a type string and its price.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GeneralStatisticSpendingsAPI(
    @SerializedName("type")
    val type: String,
    @SerializedName("price")
    val price: Double
)

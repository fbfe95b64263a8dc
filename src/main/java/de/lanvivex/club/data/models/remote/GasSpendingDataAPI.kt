/*
 * Wraps a single fuel spending record in a "data" JSON envelope.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GasSpendingDataAPI(
    @SerializedName("data")
    val data: GasSpendingAPI
)

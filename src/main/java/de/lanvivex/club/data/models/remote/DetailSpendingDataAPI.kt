/*
 * Wraps a single spending under the response's top-level data key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DetailSpendingDataAPI(
    @SerializedName("data")
    val data: DetailSpendingAPI
)

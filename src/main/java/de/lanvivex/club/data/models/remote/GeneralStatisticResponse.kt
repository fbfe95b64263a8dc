/*
 * Wraps the statistic payload found under the JSON "data" key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GeneralStatisticResponse(
    @SerializedName("data")
    val data: GeneralStatisticAPI
)

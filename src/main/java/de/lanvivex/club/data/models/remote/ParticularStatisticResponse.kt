/*
 * Gson wrapper that reads the response's "data" object into a single ParticularStatisticAPI.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParticularStatisticResponse(
    @SerializedName("data")
    val data: ParticularStatisticAPI
)

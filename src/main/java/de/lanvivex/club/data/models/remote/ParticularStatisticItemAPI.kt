/*
 * One dated point of a statistic; the date text is read from the JSON key "data".
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParticularStatisticItemAPI(
    @field:SerializedName("data") val date: String,
    @field:SerializedName("value") val value: Double,
)

/*
 * Gson request body that carries a single string under the JSON key screen.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PollsRequest(
    @SerializedName("screen")
    val screen: String,
)

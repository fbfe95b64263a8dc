/*
 * Wraps the list of CarAPI objects found under a JSON response's data key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarResponse(
    @SerializedName("data")
    val data: List<CarAPI>,
)

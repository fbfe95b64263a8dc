/*
 * Wraps the single CarAPI object found under a JSON response's data key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarSingleResponse(
    @SerializedName("data")
    val data: CarAPI,
)

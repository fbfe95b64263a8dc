/*
 * Request body that sends carPhoto under the key car_photo as a list of strings, null by default.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarPhotosRequest(
    @SerializedName("car_photo")
    val carPhoto: List<String>? = null
)

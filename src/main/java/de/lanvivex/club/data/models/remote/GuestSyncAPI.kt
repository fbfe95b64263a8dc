/*
 * Wraps a list of CarSyncAPI entries under the JSON key "cars".
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GuestSyncAPI(
    @field:SerializedName("cars") val cars: List<CarSyncAPI>
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The push token of this device.
 */
@Keep
data class DeviceTokenRequest(
    @SerializedName("token")
    val token: String
)

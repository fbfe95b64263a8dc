/*
 * Registration response envelope, with its payload under the JSON key data.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegisterResponse(
    @SerializedName("data")
    val data: RegisterResponseData
)

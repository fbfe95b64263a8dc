/*
 * Wraps one UserApi found under the JSON key data of a response.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserResponse(
    @SerializedName("data")
    val data: UserApi
)

/*
 * Gson model for a JSON body whose "data" object wraps the signed-in user.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthMeResponse(
    @SerializedName("data") val data: AuthMeResponseData,
)

/*
 * Wraps TokenAPI under the "token" key of a server reply.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenResponse(
    @SerializedName("token")
    val token: TokenAPI
)

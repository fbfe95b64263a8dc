/*
 * Outer layer holding TokenResponse under "data", so the token string is reached as
 * data.token.token.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenResponseData(
    @SerializedName("data")
    val data: TokenResponse
)

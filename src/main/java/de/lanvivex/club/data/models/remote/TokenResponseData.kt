package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Outermost layer, so the access token is reached via data.token.token.
 */
@Keep
data class TokenResponseData(
    @c_2("data")
    val data: TokenResponse
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Middle layer that holds one TokenAPI, nested inside TokenResponseData.data.
 */
@Keep
data class TokenResponse(
    @c_2("token")
    val token: TokenAPI
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * All three fields are required constructor parameters, and expiresIn is a non-null Long.
 */
@Keep
data class TokenAPI(
    @c_2("access_token")
    val token: String,
    @c_2("token_type")
    val tokenType: String,
    @c_2("expires_in")
    val expiresIn: Long,
)

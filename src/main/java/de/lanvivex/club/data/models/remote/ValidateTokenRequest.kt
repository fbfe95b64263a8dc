package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Pairs the code with its email. Both are required, non-null strings.
 */
@Keep
data class ValidateTokenRequest(
    @c_2("code")
    val code: String,

    @c_2("email")
    val email: String
)

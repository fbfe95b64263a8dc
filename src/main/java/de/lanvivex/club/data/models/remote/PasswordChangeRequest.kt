package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * The property is named code, but its annotation reads "token".
 */
@Keep
data class PasswordChangeRequest(
    @c_2("password")
    val password: String,

    @c_2("token")
    val code: String,

    @c_2("email")
    val email: String

)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Status is always present; message and token are nullable, so callers must handle absence.
 */
@Keep
data class RestorePasswordResponse(
    @c_2("status")
    val status: Boolean,
    @c_2("message")
    val message: String?,
    @c_2("token")
    val token: String?
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Wraps a single UserApi, so the user's cars list comes along.
 */
@Keep
data class UserResponse(
    @c_2("data")
    val data: UserApi
)

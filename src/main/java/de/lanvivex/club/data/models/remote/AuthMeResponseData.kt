package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * User is non-null; Keep preserves this class and its field names.
 */
@Keep
data class AuthMeResponseData(
    @c_2("user") val user: UserApi,
)

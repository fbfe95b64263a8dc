package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Keep stops code shrinking from removing or renaming this class; data is non-null.
 */
@Keep
data class AuthMeResponse(
    @c_2("data") val data: AuthMeResponseData,
)

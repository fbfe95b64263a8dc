package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Generic wrapper whose payload of type T sits under the single key data.
 */
@Keep
data class DataResponse<T>(
    @c_2("data") val data: T
)

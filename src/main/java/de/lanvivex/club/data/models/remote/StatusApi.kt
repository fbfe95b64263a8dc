package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Holds one boolean status flag, which StatusResponse exposes as its data.
 */
@Keep
data class StatusApi(
    @c_2("status")
    val status: Boolean
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Envelope whose payload carries only the boolean outcome of a notifications update.
 */
@Keep
data class SetNotificationsResponse(
    @c_2(value = "data")
    val data: SetNotificationsResponseData
)

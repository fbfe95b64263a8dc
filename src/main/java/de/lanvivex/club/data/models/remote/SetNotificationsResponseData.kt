package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Holds just the outcome flag; the resulting email and push settings are not returned.
 */
@Keep
data class SetNotificationsResponseData(
    @c_2(value = "status")
    val status: Boolean
)

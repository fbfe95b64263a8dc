package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Badge result with a status flag, numeric code and BadgeApi payload under "data".
 */
@Keep
data class NotificationBadgeApi(
    @c_2("status")
    val status: Boolean,
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: BadgeApi,
)

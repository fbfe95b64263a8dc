package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Both flags are non-null Booleans, one for email and one for push.
 */
@Keep
data class GetNotificationsResponseData(
    @field:c_2("is_email") val isEmail: Boolean,
    @field:c_2("is_push") val isPush: Boolean
)

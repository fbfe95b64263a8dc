package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Both channels default to true, so a no-argument instance enables email and push.
 */
@Keep
data class SetNotificationsRequest(

    @c_2(value = "is_email")
    val isEmail: Boolean = true,
    @c_2(value = "is_push")
    val isPush: Boolean = true
)

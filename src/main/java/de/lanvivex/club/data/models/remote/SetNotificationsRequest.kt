/*
 * Body that sets the email and push notification flags, each true unless the caller passes false.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetNotificationsRequest(

    @SerializedName(value = "is_email")
    val isEmail: Boolean = true,
    @SerializedName(value = "is_push")
    val isPush: Boolean = true
)

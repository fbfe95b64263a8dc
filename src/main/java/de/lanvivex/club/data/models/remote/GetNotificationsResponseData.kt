/*
 * Holds two notification flags, one for email and one for push delivery.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetNotificationsResponseData(
    @field:SerializedName("is_email") val isEmail: Boolean,
    @field:SerializedName("is_push") val isPush: Boolean
)

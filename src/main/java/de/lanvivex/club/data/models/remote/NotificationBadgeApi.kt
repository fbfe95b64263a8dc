/*
 * Response envelope holding a status flag, an integer code and a data payload typed as BadgeApi.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class NotificationBadgeApi(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: BadgeApi,
)

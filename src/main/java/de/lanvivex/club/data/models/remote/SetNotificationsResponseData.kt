/*
 * Inner result of a notification update, reduced to a single status boolean.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetNotificationsResponseData(
    @SerializedName(value = "status")
    val status: Boolean
)

/*
 * Holds an entry's notification type as a value string paired with a label string.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ForumNotificationTypeApi(
    @SerializedName("value")
    val value: String,
    @SerializedName("label")
    val label: String,
)

/*
 * Serializes a list of viewed-notification entries under a single "data" key through Gson.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ForumNotificationsViewedRequest(
    @SerializedName("data")
    val data: List<ForumNotificationsViewedRequestData>
)

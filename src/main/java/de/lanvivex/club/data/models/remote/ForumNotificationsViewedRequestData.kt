/*
 * Describes one entry of viewed notifications: a list of ids tied to a site id and a language,
 * written under snake_case JSON keys.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ForumNotificationsViewedRequestData(
    @SerializedName("ids")
    val ids: MutableList<Long>,
    @SerializedName("site_id")
    val siteId: Long,
    @SerializedName("language")
    val language: String,
)

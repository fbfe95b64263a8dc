/*
 * Wraps the JSON "count" value together with the forum history entries listed under "data".
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ForumHistoryResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("data") val forumHistory: List<ForumHistoryApi>,
)

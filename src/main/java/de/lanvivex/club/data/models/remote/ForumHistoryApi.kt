/*
 * Maps one forum history entry from JSON: who acted (author id, nickname, avatar), the message,
 * and the topic and category it belongs to, each with a title and a link. The id is read from the
 * upper-case "ID" key, and type is a nested object parsed as ForumNotificationTypeApi. Only id,
 * type, authorId, created, siteId, timestamp and language are non-nullable; all other properties
 * may be null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ForumHistoryApi(
    @SerializedName("ID")
    val id: Long,
    @SerializedName("type")
    val type: ForumNotificationTypeApi,
    @SerializedName("author_id")
    val authorId: Long,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("message_link")
    val messageLink: String?,
    @SerializedName("topic_title")
    val topicTitle: String?,
    @SerializedName("topic_link")
    val topicLink: String?,
    @SerializedName("category_icon")
    val categoryIcon: String?,
    @SerializedName("category_title")
    val categoryTitle: String?,
    @SerializedName("category_link")
    val categoryLink: String?,
    @SerializedName("parent_category_title")
    val parentCategoryTitle: String?,
    @SerializedName("created")
    val created: String,
    @SerializedName("site_id")
    val siteId: Long,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("language")
    val language: String,
)

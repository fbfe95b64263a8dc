/*
 * Converts forum and push-notification data between remote API models, local database rows and app
 * models, and builds the request that reports viewed forum notifications. The functions keep no
 * shared state. toLocalNotification and toDbNotification mirror each other over their common
 * fields, linked through the ordinal of the notification type.
 */
package de.lanvivex.club.domain.mappers

import app.db.PushNotificationDb
import app.model.ForumHistoryItem
import app.model.ForumItemType
import app.model.NotificationType
import app.model.PushNotificationHistoryItem
import de.lanvivex.club.data.models.remote.BadgeApi
import de.lanvivex.club.data.models.remote.ForumHistoryApi
import de.lanvivex.club.data.models.remote.ForumNotificationTypeApi
import de.lanvivex.club.data.models.remote.ForumNotificationsViewedRequest
import de.lanvivex.club.data.models.remote.ForumNotificationsViewedRequestData
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object ForumMapper {

    fun toBadgeCount(remote: BadgeApi): Int {
        return remote.count
    }

    // Groups the viewed ids by site
    fun buildViewedRequest(map: Map<Pair<String, Long>, MutableSet<Long>>): ForumNotificationsViewedRequest {
        val data = mutableListOf<ForumNotificationsViewedRequestData>()

        map.forEach {
            if (data.isEmpty()) {
                val list = mutableListOf<Long>()
                list.addAll(it.value)

                data.add(ForumNotificationsViewedRequestData(list, it.key.second, it.key.first))
            } else {
                val forumData = data.firstOrNull { f -> f.siteId == it.key.second }

                // The ids list of an existing item is extended in place, so it has to be a mutable
                // list.
                forumData?.let { f -> f.ids.addAll(it.value) } ?: run {
                    val list = mutableListOf<Long>()
                    list.addAll(it.value)

                    data.add(ForumNotificationsViewedRequestData(list, it.key.second, it.key.first))
                }
            }
        }

        return ForumNotificationsViewedRequest(data)
    }

    fun toForumHistoryItem(remote: ForumHistoryApi): ForumHistoryItem = ForumHistoryItem(
        id = remote.id,
        authorId = remote.authorId,
        nickname = remote.nickname,
        avatar = remote.avatar,
        message = remote.message,
        messageLink = remote.messageLink,
        topicTitle = remote.topicTitle,
        topicLink = remote.topicLink,
        categoryIcon = remote.categoryIcon,
        categoryLink = remote.categoryLink,
        categoryTitle = remote.categoryTitle,
        parentCategoryTitle = remote.parentCategoryTitle,
        siteId = remote.siteId,
        created = remote.created,
        type = toNotificationType(remote.type),
        timestamp = remote.timestamp,
        language = remote.language
    )

    /**
     * Unknown remote values fall back to COMMENT instead of failing.
     */
    fun toNotificationType(remote: ForumNotificationTypeApi): ForumItemType = ForumItemType.values().firstOrNull {
        it.value == remote.value
    } ?: ForumItemType.COMMENT

    /**
     * The type is looked up by ordinal, so a stored number outside the enum's range throws, and
     * reordering NotificationType changes the meaning of rows written by toDbNotification. The
     * created text is recomputed from timestamp, read as epoch seconds in the device's zone.
     */
    fun toLocalNotification(db: PushNotificationDb): PushNotificationHistoryItem = PushNotificationHistoryItem(
        id = db.id,
        userId = db.userId,
        reminderId = db.reminderId,
        title = db.title,
        message = db.message,
        type = NotificationType.values()[db.type],
        timestamp = db.timestamp,
        created = Instant.ofEpochSecond(db.timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
            .format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
        viewed = db.viewed
    )

    /**
     * Only the enum ordinal is stored, and created is dropped because toLocalNotification derives
     * it again from timestamp.
     */
    fun toDbNotification(local: PushNotificationHistoryItem): PushNotificationDb = PushNotificationDb(
        id = local.id,
        userId = local.userId,
        reminderId = local.reminderId,
        title = local.title,
        message = local.message,
        type = local.type.ordinal,
        timestamp = local.timestamp,
        viewed = local.viewed
    )
}

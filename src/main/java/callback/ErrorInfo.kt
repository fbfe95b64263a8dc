package callback

import app.model.ForumItemType
import app.model.NotificationType

/**
 * A tap on a notification: a forum one with its type and link, or a push one with its type.
 */
typealias ErrorInfo = (isForum: Boolean, forumType: ForumItemType?, pushType: NotificationType?, url: String?) -> Unit

fun ErrorInfo.onItemClick(isForum: Boolean, forumType: ForumItemType?, pushType: NotificationType?, url: String?) =
    invoke(isForum, forumType, pushType, url)

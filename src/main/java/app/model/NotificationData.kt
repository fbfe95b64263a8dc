package app.model

/**
 * A notification that reached the app while it runs: its kind and the item it points at (a
 * reminder id for REMINDER). The dashboard holds the latest one and opens it through MainLsn.
 */
data class NotificationData(
    val type: NotificationType,
    val itemId: Long?,
    val title: String?,
    val message: String?
)

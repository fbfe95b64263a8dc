/*
 * Holds one push notification history entry, with timestamp handed to LongId and viewed as its
 * only mutable field. Equality, hash code and text form cover all nine constructor fields, viewed
 * included.
 */
package app.model

class PushNotificationHistoryItem(val id: Long,
                                  val userId: Long,
                                  val type: NotificationType,
                                  val title: String?,
                                  val message: String?,
                                  val created: String,
                                  val timestamp: Long,
                                  val reminderId: Long?,
                                  var viewed: Boolean): LongId(timestamp){

    /**
     * The screens read viewed under this name.
     */
    val isViewed: Boolean
        get() = viewed

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushNotificationHistoryItem

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (created != other.created) return false
        if (timestamp != other.timestamp) return false
        if (reminderId != other.reminderId) return false
        // Because viewed is compared here and hashed below, marking an item viewed makes it
        // unequal to its earlier state and changes its hash code. An item kept in a hash set or
        // used as a map key is not found under its new hash after the flag changes.
        if (viewed != other.viewed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + created.hashCode()
        result = 31 * result + timestamp.hashCode()
        // A null reminderId adds 0, the same amount as a reminder id of 0, and viewed then adds 1
        // when true or 0 when false.
        result = 31 * result + (reminderId?.hashCode() ?: 0)
        result = 31 * result + (if (viewed) 1 else 0)
        return result
    }


    override fun toString(): String {
        return "PushNotificationHistoryItem(id=$id, userId=$userId, type=$type, title=$title, message=$message, created=$created, timestamp=$timestamp, reminderId=$reminderId, viewed=$viewed)"
    }
}

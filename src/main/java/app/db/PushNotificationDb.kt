/*
 * Room entity for the notifications table: one auto-keyed row per notification, with an optional
 * reminderId and a viewed flag.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notifications")
data class PushNotificationDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val userId: Long = 0,
    val reminderId: Long? = null,
    val title: String?,
    val message: String?,
    val type: Int,
    val timestamp: Long,
    val viewed: Boolean
)

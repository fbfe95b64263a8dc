package deeplink

import android.content.Intent
import de.lanvivex.club.ui.screens.master.MasterActivity

/**
 * The links the app is opened with: a reminder notification (RemindersWorker,
 * RemindersAlarmReceiver) starts MasterActivity with the reminder's id in "activity_msg_reminder".
 * isDeepLink keeps that id as the pending link; handleDeepLink opens the reminder.
 */
class DeepLinkHandler(private val activity: MasterActivity) {

    private var pendingReminderId: Long? = null

    fun isDeepLink(intent: Intent?): Boolean {
        if (intent?.hasExtra(EXTRA_REMINDER) != true) return false
        pendingReminderId = intent.getLongExtra(EXTRA_REMINDER, 0L)
        return true
    }

    fun hasPendingLink(): Boolean = pendingReminderId != null

    fun clearPendingLink() {
        pendingReminderId = null
    }

    /** Opens the pending link's screen, once. */
    fun handleDeepLink() {
        val reminderId = pendingReminderId ?: return
        pendingReminderId = null
        activity.showReminder(reminderId)
    }

    companion object {
        const val EXTRA_REMINDER = "activity_msg_reminder"
    }
}

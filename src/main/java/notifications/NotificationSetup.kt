package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import de.lanvivex.club.R

/**
 * The channels the app posts on: reminders (RemindersWorker, RemindersAlarmReceiver) and uploads
 * (UploadService). App creates them at start; creating an existing channel again keeps what the
 * user has set for it.
 */
object NotificationSetup {

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
        setup()
    }

    fun setup() {
        val context = context ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannel(
                "reminders_id",
                context.getString(R.string.check_remind_tooltip_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        manager.createNotificationChannel(
            NotificationChannel(
                "upload_file_id",
                context.getString(R.string.notification_upload_settings_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
    }
}

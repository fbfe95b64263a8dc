/*
 * Handles reminder alarm broadcasts. onReceive injects dependencies, reads the Reminder extra and
 * calls goAsync, then does the work in a coroutine. That coroutine first checks with
 * isReminderForToday that the stored reminder still matches the alarm and is due today; if not, it
 * cancels the alarm and stops. Otherwise it starts saving a reminder notification row on IO. If
 * checkExists confirms the reminder, it shows a toast when the app is in the foreground, or a
 * system notification when it is not. It then cancels the alarm and waits for the save before the
 * broadcast is finished. The notification channel is cached on the receiver instance.
 */
package de.lanvivex.club.services

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.data.DataFacade
import app.db.PushNotificationDb
import de.lanvivex.club.App
import de.lanvivex.club.R
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.ui.screens.master.MasterActivity
import app.dialog.CustomToast
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.NotificationType
import app.model.Reminder
import app.model.ReminderType
import app.sync.AppRepository
import app.util.formatTimestamp
import app.util.isAppInForeground
import app.util.normalizeToSeconds

class RemindersAlarmReceiver : BroadcastReceiver() {

    private val TAG = RemindersAlarmReceiver::class.java.simpleName

    /**
     * Set on first use by createNotificationChannel so that showNotification builds the channel
     * once per receiver instance.
     */
    private var notificationChannel: NotificationChannel? = null

    private val job = Job()
    /**
     * The scope's job is a child of job, so cancelling job cancels everything launched here. A
     * failure inside a launched coroutine never reaches onReceive's catch, so the scope records it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + Job(job) + CoroutineExceptionHandler { _, e ->
        Log.d(TAG, "reminder exception $e")
        FirebaseCrashlytics.getInstance().recordException(e)
    })

    /**
     * Both injected fields are filled in onReceive, at the start of every broadcast.
     */
    @Inject lateinit var masterUseCase: AppRepository
    @Inject lateinit var dataManager: DataFacade

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "reminder onReceive")
        App.get(context!!).appComponent.injectRemindersAlarmReceiver(this)
        intent?.let { intent ->
            try {
                // Without a "reminder" extra, nothing else happens, and goAsync is never called.
                val reminder = intent.getParcelableExtra<Reminder>("reminder")
                reminder?.let {
                    // Keeps the broadcast, and so the process, alive until the work launched below ends.
                    val pendingResult = goAsync()
                    scope.launch {
                        // A stale or not-yet-due alarm is cancelled without storing an entry or
                        // showing anything.
                        if (!isReminderForToday(reminder)) {
                            // A missing "request_code" extra gives 0, and the alarm registered
                            // under 0 is cancelled.
                            cancelPendingAlarm(
                                context, intent.getIntExtra("request_code", 0)
                            )
                            return@launch
                        }

                        // Awaited before the saving job starts and before checkExists is queried.
                        masterUseCase.fetchWithCountries(reminder.id)

                        // This runs on IO under its own Job, detached from this coroutine. It does
                        // not hold up the check below, and is awaited only at the end.
                        val saving = launch(Job() + Dispatchers.IO) { saveReminderEntry(reminder.id) }

                        // This result only gates the user-facing output; the stored entry and the
                        // alarm cancellation happen either way.
                        val result = masterUseCase.checkExists(reminder.id)

                        Log.d(TAG, "reminder is current user $result")

                        if (result) {
                            // Toasts and other UI work must run on the main thread.
                            withContext(Dispatchers.Main) {
                                val reminderText = context.resources.getString(R.string.check_remind_tooltip_text)
                                if (context.isAppInForeground("de.lanvivex.club")) {
                                    CustomToast(context)
                                        .show(
                                            context.resources.getString(R.string.check_remind_tooltip_title),
                                            reminderText,
                                            R.drawable.ic_reminder_calendar
                                        ).apply { duration = Toast.LENGTH_LONG }.show()
                                    val currentDate = System.currentTimeMillis()
                                    Log.d(TAG, "reminder ($reminderText) worked at time - $currentDate , date " +
                                            currentDate.normalizeToSeconds().formatTimestamp("yyyy-MM-dd HH:mm:ss"))

                                    // Sends an implicit broadcast with action "REMINDER EXPIRED"
                                    // so that other components can react while the app is visible.
                                    context.sendBroadcast(Intent("REMINDER EXPIRED"))
                                } else {
                                    Log.d(TAG, "reminder showReminderNotification")
                                    showNotification(context, reminder.id, reminderText)
                                }
                            }
                        }

                        // Unregisters the alarm with this request code after it has been handled.
                        cancelPendingAlarm(
                            context, intent.getIntExtra("request_code", 0)
                        )
                        // Without this join, invokeOnCompletion could finish the pending result
                        // while the database insert is still running.
                        saving.join()
                    }.invokeOnCompletion { pendingResult.finish() }
                }
            } catch (e : Exception) {
                // This only catches failures that happen before or while launching; failures
                // inside the coroutine go to the scope's handler.
                Log.d(TAG, "reminder exception $e")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Looks up a description for the reminder from localized data files and stores a REMINDER
     * notification row. If the reminder is no longer in the database, nothing is inserted.
     */
    private suspend fun saveReminderEntry(id: Long) {
        val localLanguage = Locale.getDefault().language
        var countriesFile = dataManager.getSubcategoriesFile(localLanguage)

        // Falls back to the English file when no file exists for the device language.
        if (!countriesFile.exists()) countriesFile = dataManager.getSubcategoriesFile("en")

        val localLanguageData = Locale.getDefault().language
        var translationsFile = dataManager.getOtherFile(localLanguageData)

        if (!translationsFile.exists()) translationsFile = dataManager.getOtherFile("en")

        val translationsList = SpendingSelectorItemMapper.parseFile(translationsFile)
        val countriesList = SpendingSelectorItemMapper.parseFile(countriesFile)

        val reminderDb = dataManager.getReminder(id)
        val type = reminderDb?.type

        var description : String? = null

        if (reminderDb != null) {
            if (type == ReminderType.DETAIL.code) {
                description = countriesList.find { it.id.toString().toDouble().toLong() == reminderDb.subcategoryId }?.title
            } else if (type == ReminderType.OTHER.code) {
                description = translationsList.find { it.id.toString().toDouble().toLong() == reminderDb.categoryId }?.title
            } else if (type == ReminderType.CUSTOM.code) {
                // Custom reminders use their own text; any other type leaves the description null.
                description = reminderDb.custom
            }

            // The title stays null, and the resolved description becomes the message.
            dataManager.insertNotification(
                PushNotificationDb(
                    userId = dataManager.getUser()?.serverId ?: 0L,
                    reminderId = reminderDb.id,
                    title = null,
                    message = description,
                    type = NotificationType.REMINDER.ordinal,
                    timestamp = Instant.now().epochSecond,
                    viewed = false
                )
            )
        }
    }

    /**
     * Rebuilds a PendingIntent for this receiver class with the same request code.
     * AlarmManager.cancel matches it by request code and Intent.filterEquals, which ignores
     * extras.
     */
    private fun cancelPendingAlarm(context: Context, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, RemindersAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager.cancel(pendingIntent)
    }

    // Checks that the stored reminder still matches the alarm and is due today
    private fun isReminderForToday(reminder: Reminder): Boolean {
        val currDate = LocalDate.now()
        var reminderDate: LocalDate = LocalDate.now()
        val reminderInDb = dataManager.getReminder(reminder.id)
        if (reminderInDb != null) {
            // A repeating reminder counts only while its stored period still matches the alarm's
            // period.
            if (reminder.isRepeat) {
                if (reminderInDb.periodId == reminder.periodId) {
                    val selectedOption = dataManager.getPeriods()
                        .firstOrNull { it.id == reminderInDb.periodId }

                    // The period is converted from millis to seconds, and an unknown period gives
                    // 0. For example, 86,400,000 ms becomes 86,400 s, so a reminder created on day
                    // D falls due at 08:00 on D+1.
                    val millis: Long = (selectedOption?.millis ?: 0L) / 1000L
                    reminderDate = Instant.ofEpochMilli(reminderInDb.created)
                        .atOffset(ZoneOffset.UTC)
                        .toLocalDate()
                        .atTime(8, 0)
                        .plusSeconds(millis)
                        .toLocalDate()
                } else {
                    return false
                }
            } else {
                // For a one-off reminder, the "dd.MM.yyyy" date is parsed at 08:00 UTC in epoch
                // seconds, and it must equal the stored date exactly.
                val date = LocalDate
                    .parse(reminder.date, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                    .atTime(8, 0)
                    .toEpochSecond(ZoneOffset.UTC)
                if (reminderInDb.date != null && reminderInDb.date == date) {
                    reminderDate = Instant.ofEpochSecond(reminderInDb.date)
                        .atOffset(ZoneOffset.UTC)
                        .toLocalDate()
                } else {
                    return false
                }
            }
            // currDate uses the system default zone, while reminderDate is derived in UTC.
            return reminderDate == currDate
        }
        // With no stored reminder, the result is false, so the caller cancels the alarm.
        return false
    }

    private fun createNotificationChannel(context: Context) {
        // The id "reminders_id" must match the id passed to the NotificationCompat.Builder in
        // showNotification.
        notificationChannel = NotificationChannel(
            "reminders_id",
            context.resources?.getString(R.string.check_remind_tooltip_title),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.createNotificationChannel(notificationChannel!!)
    }

    private fun showNotification(
        context: Context,
        reminderId: Long,
        text: String
    ) {
        // Returns without notifying when POST_NOTIFICATIONS has not been granted; the database
        // entry is still written elsewhere.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // Tapping the notification opens MasterActivity with the reminder id in
        // "activity_msg_reminder"; SINGLE_TOP reuses that activity when it is already on top.
        val intent = Intent(context, MasterActivity::class.java)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.action = Intent.ACTION_MAIN
        intent.putExtra("activity_msg_reminder", reminderId)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
        // overwrite the reminder id of an earlier notification.
        val requestId = Random.nextInt(0, Int.MAX_VALUE)
        Log.d(TAG, requestId.toString())

        val pendingIntent = PendingIntent.getActivity(
            context,
            requestId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Notification channels exist only from Android O.
        if ((notificationChannel == null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            createNotificationChannel(context)
        }

        val notificationCompatBuilder = NotificationCompat.Builder(
            context,
            "reminders_id"
        )

        val builder = notificationCompatBuilder.setContentTitle(
            context.resources?.getString(R.string.check_remind_tooltip_title)
        )
            .setContentText(text)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.mipmap.ic_notification)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notification = builder.build()
        // The notification id is the current time in milliseconds truncated to Int.
        NotificationManagerCompat.from(context).notify(
            System.currentTimeMillis().toInt(), notification
        )
    }

    companion object
}

/*
 * Runs as a WorkManager coroutine job for one reminder id passed in its input data and acts only
 * when that stored reminder falls on today's date. When it does, it calls fetchWithCountries on
 * the repository and stores an unviewed REMINDER-type notification record. If checkExists then
 * returns true, it alerts the user on the main thread. The alert is a custom toast plus a
 * broadcast when the app is in the foreground, or a system notification otherwise. Dependencies
 * are injected when the object is built, so they are ready before doWork runs.
 */
package de.lanvivex.club.services

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.DataFacade
import app.db.PushNotificationDb
import app.db.RemindersDb
import de.lanvivex.club.App
import de.lanvivex.club.R
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.ui.screens.master.MasterActivity
import app.dialog.CustomToast
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.NotificationType
import app.model.ReminderType
import notifications.NotificationSetup
import app.sync.AppRepository
import app.util.isAppInForeground

class RemindersWorker(
    private val ctx: Context,
    params: WorkerParameters

) : CoroutineWorker(ctx, params) {

    /**
     * Stays null until the first system notification on API 26+ creates the channel, and is kept
     * per worker instance.
     */
    private var notificationChannel: NotificationChannel? = null

    @Inject
    lateinit var masterUseCase: AppRepository

    @Inject
    lateinit var dataManager: DataFacade

    init {
        // Injecting here fills both lateinit fields before doWork; reading them earlier would
        // throw UninitializedPropertyAccessException.
        App.get(ctx).appComponent.inject(this)
    }

    companion object


    /**
     * Loads the reminder again by id and builds the message from its type. DETAIL uses a
     * subcategory title, OTHER uses a category title and CUSTOM uses the reminder's own text. Any
     * other type code leaves the message null, and the record is still inserted.
     */
    private suspend fun saveReminderNotification(reminderId: Long) {

        val lang = Locale.getDefault().language
        var languageStreamLocal = dataManager.getSubcategoriesFile(lang)
        if (!languageStreamLocal.exists()) {
            // If no file exists for the device language, for example "fr", the English file is
            // used instead.
            languageStreamLocal = dataManager.getSubcategoriesFile("en")
        }
        val lang2 = Locale.getDefault().language
        var categoriesInputStream = dataManager.getOtherFile(lang2)
        if (categoriesInputStream.exists().not()) {
            categoriesInputStream = dataManager.getOtherFile("en") //fallback
        }
        // Both files are parsed on every call, even though each reminder type uses at most one of
        // them.
        val categories = SpendingSelectorItemMapper.parseFile(categoriesInputStream)
        val subcategories = SpendingSelectorItemMapper.parseFile(languageStreamLocal)

        val reminder = dataManager.getReminder(reminderId)

        if (reminder != null) {
            var text: String? = null
            if (reminder.type == ReminderType.DETAIL.code) {
                val findText =
                    subcategories.find { it.id.toString().toDouble().toLong() == reminder.subcategoryId }
                text = findText?.title
            } else if (reminder.type == ReminderType.OTHER.code) {
                val findText =
                    categories.find { it.id.toString().toDouble().toLong() == reminder.categoryId }
                text = findText?.title
            } else if (reminder.type == ReminderType.CUSTOM.code) {
                text = reminder.custom
            }

            dataManager.insertNotification(
                PushNotificationDb(
                    userId = dataManager.getUser()?.serverId ?: 0L,
                    reminderId = reminder.id,
                    title = null,
                    message = text,
                    type = NotificationType.REMINDER.ordinal,
                    timestamp = Instant.now().epochSecond,
                    viewed = false
                )
            )
        }
    }

    override suspend fun doWork(): Result {
        // A missing id reads as -1, so the job fails; zero and negative ids fail the same way.
        val reminderId = inputData.getLong("saved_reminder_id", -1L)

        if (reminderId > 0L) {
            val entity = dataManager.getReminder(reminderId)

            // A reminder that is absent or not due today skips all work, but the job still reports
            // success.
            val reminder = if (entity != null && isDueToday(entity)) entity else null

            if (reminder != null) {

                // The fetch comes before the record is saved, and the existence check comes after
                // both.
                masterUseCase.fetchWithCountries(reminder.id)

                saveReminderNotification(reminder.id)

                val shouldToast = masterUseCase.checkExists(reminder.id)

                if (shouldToast) {
                    // The toast, broadcast and notification calls are made on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        val info = ctx.resources.getString(R.string.check_remind_tooltip_text)

                        if (ctx.isAppInForeground("de.lanvivex.club")) {
                            CustomToast(ctx).show(
                                ctx.resources.getString(R.string.check_remind_tooltip_title),
                                info,
                                R.drawable.ic_reminder_calendar
                            )
                                .apply { setDuration(Toast.LENGTH_LONG) }.show()

                            // Sends an implicit broadcast with the "REMINDER EXPIRED" action after
                            // the toast is shown.
                            Intent("REMINDER EXPIRED").apply { ctx.sendBroadcast(this) }


                        } else {
                            showReminderNotification(
                                ctx,
                                reminder.id,
                                info
                            )

                        }

                    }
                }
            }

            return Result.success()
        }
        return Result.failure()
    }

    /**
     * Compares today's date in the device's default zone with the reminder's date, which is
     * computed in UTC.
     */
    private fun isDueToday(reminder: RemindersDb): Boolean {
        val today = LocalDate.now()
        val reminderDate: LocalDate

        if (reminder.isRepeat) {
            // Recurring reminder: period in milliseconds
            val period = dataManager.getPeriods()
                .find { it.id == reminder.periodId }
                ?.millis ?: 0L

            // For example, a reminder created on day D with a period of 86,400,000 ms gives 86,400
            // s. Added to 08:00 on D, that is 08:00 on D+1, so the reminder is due on D+1. An
            // unknown periodId gives a period of 0, so it is due on D.
            val baseDate = Instant.ofEpochMilli(reminder.created)
                .atOffset(ZoneOffset.UTC)
                .toLocalDate()

            val nextDate = baseDate.atTime(8, 0).plusSeconds(period / 1000)
            reminderDate = nextDate.toLocalDate()
        } else {
            // Single reminder: exact UNIX time
            reminderDate = reminder.date?.let {
                // One-off reminders store epoch seconds, and a null date means the reminder is
                // never due.
                Instant.ofEpochSecond(it).atOffset(ZoneOffset.UTC).toLocalDate()
            } ?: return false
        }

        return reminderDate == today
    }
    /**
     * NotificationSetup.setup() runs first. The channel id here must match the "reminders_id" id
     * the builder posts to.
     */
    private fun createNotificationChannel(context: Context) {

        NotificationSetup.setup()
        val name = context.resources?.getString(R.string.check_remind_tooltip_title)

        notificationChannel =
            NotificationChannel("reminders_id", name, NotificationManager.IMPORTANCE_DEFAULT)

        NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel!!)
    }

    private fun showReminderNotification(context: Context, reminderId: Long, text: String): Boolean {
        // Without the POST_NOTIFICATIONS grant, nothing is posted and false is returned; doWork
        // ignores this result.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }

        val intent = Intent(context, MasterActivity::class.java).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            action = Intent.ACTION_MAIN
            putExtra("activity_msg_reminder", reminderId)
            // SINGLE_TOP reuses a MasterActivity already on top, which then receives the reminder
            // id through the extra.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // With FLAG_UPDATE_CURRENT, a shared request code would overwrite the extras of earlier
        // pending intents. A random code usually keeps each notification's reminder id separate.
        val pendingIntent = PendingIntent.getActivity(
            context,
            Random.nextInt(0, Int.MAX_VALUE),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Channels exist only from API 26, so older versions post without one.
        if (notificationChannel == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context)
        }

        val builder = NotificationCompat.Builder(context, "reminders_id").apply {
            setContentTitle(context.resources?.getString(R.string.check_remind_tooltip_title))
            setContentText(text)
            setContentIntent(pendingIntent)
            setSmallIcon(R.mipmap.ic_notification)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
        }

        val notification = builder.build()

        // The current time in millis, truncated to an Int, usually gives a new id each time, so
        // earlier reminders are not replaced.
        NotificationManagerCompat.from(context)
            .notify(System.currentTimeMillis().toInt(), notification)
        return true
    }
}

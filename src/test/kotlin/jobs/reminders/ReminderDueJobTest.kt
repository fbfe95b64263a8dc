/*
 * Checks the alerts raised for a due reminder. A reminder dated now is created on the server and
 * pulled into the local database by launching the dashboard. RemindersWorker is then run directly
 * with the activity in the foreground, and again with the process marked cached. Finally
 * RemindersAlarmReceiver is sent the reminder as a broadcast. Each path is checked by its visible
 * result and by the stored reminder alerts, which reach three after all three paths.
 */
package jobs.reminders

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.model.NotificationType
import de.lanvivex.club.Launch
import de.lanvivex.club.domain.mappers.ReminderMapper
import de.lanvivex.club.services.RemindersAlarmReceiver
import de.lanvivex.club.services.RemindersWorker
import de.lanvivex.club.ui.screens.master.MasterActivity
import jobs.dashboard.SignedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowToast

/** A reminder falls due; RemindersWorker and RemindersAlarmReceiver alert the user. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ReminderDueJobTest {
    /**
     * A new server and signed-in helper per test instance, stopped after the test.
     */
    private val app = SignedIn(Launch.startServer())
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = app.server.stop()

    /**
     * Takes only the first value the notifications flow emits for the signed-in user, and keeps
     * the entries whose type equals the ordinal of NotificationType.REMINDER.
     */
    private fun storedAlerts() = runBlocking(Dispatchers.IO) {
        app.facade.observeNotifications(app.facade.getUser()!!.serverId).first().filter { it.type == NotificationType.REMINDER.ordinal }
    }

    /** As WorkManager runs it: off the main thread, which stays free for the worker's own main-thread part. */
    private fun run(worker: RemindersWorker): ListenableWorker.Result {
        // doWork runs on a background dispatcher while the test thread polls. getCompleted throws
        // if the deferred has not finished, hence the wait first.
        val result = GlobalScope.async(Dispatchers.Default) { worker.doWork() }
        Launch.until { result.isCompleted }
        return result.getCompleted()
    }

    @Test
    fun dueReminderNotifiesInBackgroundAndToastsInForeground() {
        app.signIn()
        // The date is now in epoch seconds, so the reminder is already due when the worker runs.
        app.api("POST", "reminders", """{"car_id":${app.carId},"type":0,"custom":"Check tyres","date":${System.currentTimeMillis() / 1000}}""")
        // The dashboard stores the car's reminders locally.
        val controller = app.launch()
        Launch.until { Launch.db { it.getRemindersForCar(app.carId) }.isNotEmpty() }
        val reminder = Launch.db { it.getRemindersForCar(app.carId) }.single()

        // In the foreground: a toast and the "REMINDER EXPIRED" broadcast.
        val worker = TestListenableWorkerBuilder<RemindersWorker>(context).setInputData(workDataOf("saved_reminder_id" to reminder.id)).build()
        assertEquals(ListenableWorker.Result.success(), run(worker))
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(shadowOf(context).broadcastIntents.any { it.action == "REMINDER EXPIRED" })
        assertEquals(listOf("Check tyres"), storedAlerts().map { it.message })
        // Pausing and stopping the activity, together with the cached importance set below, puts
        // the app in the background for the second run.
        controller.pause().stop()

        // In the background: a notification on reminders_id that opens MasterActivity.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val am = context.getSystemService(ActivityManager::class.java)
        // Reports the app's only process as cached, which is how the test puts the second run on
        // its background path.
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = context.packageName; importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        val worker2 = TestListenableWorkerBuilder<RemindersWorker>(context).setInputData(workDataOf("saved_reminder_id" to reminder.id)).build()
        assertEquals(ListenableWorker.Result.success(), run(worker2))
        val nm = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertEquals("reminders_id", nm.allNotifications.single().channelId)
        // The notification's content intent, unwrapped to the intent it was built from, must
        // target MasterActivity.
        val tap = shadowOf(nm.allNotifications.single().contentIntent).savedIntent
        assertEquals(MasterActivity::class.java.name, tap.component?.className)

        // The receiver's intent, delivered to its manifest entry.
        context.sendBroadcast(Intent(context, RemindersAlarmReceiver::class.java).putExtra("reminder", ReminderMapper.fromDb(reminder)))
        // One notification from the background run plus one from the receiver. Three stored
        // alerts, one from each of the three runs.
        Launch.until { nm.allNotifications.size == 2 }
        Launch.until { storedAlerts().size == 3 }
        // It holds the broadcast, and so the process, until that work is done.
        val receiver = shadowOf(context).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<RemindersAlarmReceiver>().single()
        // The receiver called goAsync, so the broadcast stays pending. The next wait passes only
        // once the pending result's future completes.
        assertTrue(shadowOf(receiver).wentAsync())
        Launch.until { Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(receiver).originalPendingResult).future.isDone }
        // This controller was not opened in a use block, so it is destroyed explicitly.
        controller.destroy()
    }
}

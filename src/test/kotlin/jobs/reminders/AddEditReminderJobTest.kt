/*
 * Drives the add-reminder form against a server started for each test. A custom reminder is saved
 * with odometer 15000, a date 30 days ahead and high priority. It is then checked on the server,
 * in the local database and as one-time WorkManager work. The same reminder is reopened from the
 * list, edited to repeat every 5000 and every six months, and checked again, ending with unique
 * periodic work named after its id. form is called again after each screen change so the test
 * always works on the form view currently shown.
 */
package jobs.reminders

import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import app.carscreen.MainFragment
import app.reminderview.ViewReminderFragment
import app.reminders.ui.RemindersListFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.services.RemindersWorker
import de.lanvivex.club.ui.screens.add_reminder.AddReminderFragment
import jobs.dashboard.SignedIn
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import spending.selector.SpendingSelectorFragment

/**
 * A custom reminder added by odometer and by date with a high priority, then
 * edited into a repeating one by distance and period; saved locally and on the stand-in, its
 * RemindersWorker scheduled once at 08:00 on the date, then periodically.
 */
@RunWith(RobolectricTestRunner::class)
class AddEditReminderJobTest {
    private val app = SignedIn(Launch.startServer())

    @After
    fun stop() = app.server.stop()

    /**
     * single() throws unless the car has exactly one reminder on the server, so every check reads
     * that one.
     */
    private fun serverReminder() = app.api("GET", "reminders?car_id=${app.carId}").getAsJsonObject("data").getAsJsonArray("reminders").single().asJsonObject

    /** The form once its car (or the edited reminder) has come: the odometer or distance field is filled. */
    private fun form(activity: FragmentActivity): View {
        val form = Launch.waitForScreen<AddReminderFragment>(activity).requireView()
        // A filled distance field shows that the car's odometer (when adding) or the reminder's
        // distance (when editing) has loaded, so the test types into a finished form.
        Launch.until("the form with its car") { form.findViewById<View>(R.id.reminder_sv).isShown && form.findViewById<EditText>(R.id.reminder_distance_tiet).text.isNotEmpty() }
        return form
    }

    @Test
    fun reminderAddedByDateThenMadeRepeatingByPeriod() {
        app.signIn()
        val date = LocalDate.now().plusDays(30)
        app.launch().use { controller ->
            val activity = controller.get()
            // Closes a dialog left open by launch, if any; with none shown, nothing happens.
            ShadowDialog.getLatestDialog()?.dismiss()
            Launch.click(activity, R.id.add_reminder_b)
            var form = form(activity)
            form.findViewById<View>(R.id.remind_custom_b).performClick()
            form.findViewById<EditText>(R.id.spending_category_tiet).setText("Change wipers")
            form.findViewById<EditText>(R.id.reminder_distance_tiet).setText("15000")
            form.findViewById<View>(R.id.reminder_date_tiet).performClick()
            // The date picker is a child fragment of the shown screen, tagged date_choice. Its
            // view is polled for because it appears only after the fragment is created.
            Launch.until("the date dialog") { Launch.shownScreen(activity)!!.childFragmentManager.findFragmentByTag("date_choice")?.view != null }
            val dialog = Launch.shownScreen(activity)!!.childFragmentManager.findFragmentByTag("date_choice")!!.requireView()
            // DatePicker months count from 0, so March is passed as 2.
            dialog.findViewById<DatePicker>(R.id.datechoice_calendar_dp).updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            dialog.findViewById<View>(R.id.datechoice_button_ok_tv).performClick()
            form.findViewById<View>(R.id.priority_high_b).performClick()
            form.findViewById<View>(R.id.save_b).performClick()

            Launch.waitForScreen<MainFragment>(activity)
            val added = serverReminder()
            // The server keeps the date as 08:00 of that day in UTC epoch seconds, and the
            // high-priority button as priority 3. is_repeat stays false until the edit.
            assertEquals(listOf("Change wipers", "15000", "${date.atTime(8, 0).toEpochSecond(ZoneOffset.UTC)}", "3", "false"),
                listOf("custom", "odometer_data", "date_expired", "priority", "is_repeat").map { added[it].asString })
            val id = added["id"].asLong
            Launch.until("the reminder stored") { Launch.db { it.getReminder(id) }?.odometerData == 15000 }
            val once = WorkManager.getInstance(Launch.context).getWorkInfosByTag(RemindersWorker::class.java.name).get().single()
            val at8 = date.atTime(LocalTime.of(8, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            // The delay was fixed when the work was enqueued. So 08:00 local time on the date,
            // minus now, should match it to within 120,000 ms, allowing two minutes of test
            // running time.
            assertTrue("one-time work at 08:00 on the date", Math.abs(at8 - System.currentTimeMillis() - once.initialDelayMillis) < 120_000)

            Launch.click(activity, R.id.view_all_reminders_b)
            Launch.clickText(Launch.waitForScreen<RemindersListFragment>(activity).requireView(), "Change wipers")
            val view = Launch.waitForScreen<ViewReminderFragment>(activity).requireView()
            Launch.until("the reminder's details") { "15000" in Launch.visibleTexts(view) }
            Launch.click(activity, R.id.view_reminder_edit_ib)
            form = form(activity)
            form.findViewById<View>(R.id.remind_repeat_b).performClick()
            form.findViewById<EditText>(R.id.reminder_distance_tiet).setText("5000")
            form.findViewById<View>(R.id.reminder_date_tiet).performClick()
            // For a repeating reminder, the date field opens a period selector instead of the date
            // dialog; choosing a period returns to the form.
            Launch.clickText(Launch.waitForScreen<SpendingSelectorFragment>(activity).requireView(), "Every six months")
            form = form(activity)
            assertTrue("Every six months" in Launch.visibleTexts(form))
            form.findViewById<View>(R.id.save_b).performClick()

            Launch.until("the reminder repeating on the server") { serverReminder()["is_repeat"].asBoolean }
            assertEquals(listOf("5000", "5"), listOf("distance_interval", "period_id").map { serverReminder()[it].asString })
            Launch.until("the reminder stored") { Launch.db { it.getReminder(id) }?.periodId == 5L }
            // A lambda, so each poll re-queries WorkManager for the unique work named after the
            // reminder's id.
            val works = { WorkManager.getInstance(Launch.context).getWorkInfosForUniqueWork("ReminderWork_$id").get() }
            Launch.until("the periodic work") { works().isNotEmpty() }
            val periodic = works().single()
            // 15,724,800,000 ms is 182 days, the interval expected for every six months.
            assertEquals(15724800000L, periodic.periodicityInfo!!.repeatIntervalMillis)
        }
    }
}

/*
 * Exercises the reminders list against a server seeded with two reminders dated ten days ahead.
 * One is opened and marked done; the other is opened and deleted through a confirmation dialog.
 * Each is checked on the server, in the local database and back on the list. The test ends by
 * leaving the list for the dashboard twice, once by the first bottom tab and once by back.
 */
package jobs.reminders

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.carscreen.MainFragment
import app.reminderview.ViewReminderFragment
import app.reminders.ui.RemindersListFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import jobs.dashboard.SignedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The reminders list, a reminder's screen, marking it done and deleting it; leaving the list. */
@RunWith(RobolectricTestRunner::class)
class ReminderJobTest {
    private val app = SignedIn(Launch.startServer())

    @After
    fun stop() = app.server.stop()

    /**
     * The car's reminders array as the server lists it, with no assumption about its size.
     */
    private fun serverReminders() = app.api("GET", "reminders?car_id=${app.carId}").getAsJsonObject("data").getAsJsonArray("reminders")

    /** Taps the reminder of the list with this title and waits for its screen. */
    private fun openReminder(activity: FragmentActivity, title: String): View {
        val list = Launch.shownScreen(activity)!!.requireView()
        Launch.until { title in Launch.visibleTexts(list) }
        // Looks only at rows currently laid out as children of the two lists; first() throws if no
        // such row shows the title.
        listOf(R.id.reminders_rv, R.id.expired_reminders_rv).map { list.findViewById<RecyclerView>(it) }
            .flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            .first { title in Launch.visibleTexts(it) }.performClick()
        Launch.until { Launch.shownScreen(activity) is ViewReminderFragment }
        // Waits for the title again on the new screen, since its details can load after the
        // fragment appears.
        return Launch.shownScreen(activity)!!.requireView().also { view -> Launch.until { title in Launch.visibleTexts(view) } }
    }

    /**
     * 864,000 seconds is ten days, so both reminders are dated ahead of now. Returns the server's
     * id for the local lookups later.
     */
    private fun addOnServer(title: String) = app.api("POST", "reminders", """{"car_id":${app.carId},"type":0,"custom":"$title","date":${System.currentTimeMillis() / 1000 + 864000}}""")
        .getAsJsonObject("data").get("id").asLong

    @Test
    fun listShowsRemindersOneMarkedDoneOneDeleted() {
        app.signIn()
        val done = addOnServer("Check tyres")
        val deleted = addOnServer("Wash car")
        app.launch().use { controller ->
            val activity = controller.get()
            ShadowDialog.getLatestDialog()?.dismiss()
            // Launch leaves the dashboard shown; its button opens the full list.
            Launch.tap(Launch.shownScreen(activity)!!.requireView().findViewById(R.id.view_all_reminders_b))
            Launch.until { Launch.shownScreen(activity) is RemindersListFragment }
            val list = Launch.shownScreen(activity)!!.requireView()
            // A car is signed in, so the add-car button must be hidden once the reminders have
            // loaded.
            Launch.until("the car's reminders without the add-car button") { "Check tyres" in Launch.visibleTexts(list) && !list.findViewById<View>(R.id.add_car_b).isShown }

            openReminder(activity, "Check tyres").findViewById<View>(R.id.view_reminder_done_b).performClick()
            // Index 0 is expected to be the first reminder added, Check tyres.
            Launch.until { serverReminders()[0].asJsonObject.get("is_completed").asBoolean }
            Launch.until("marked done locally") { Launch.db { it.getReminder(done)!!.completed } }
            Launch.until { Launch.shownScreen(activity) is RemindersListFragment }

            openReminder(activity, "Wash car").findViewById<View>(R.id.view_reminder_delete_fl).performClick()
            // second_b on the delete dialog confirms the deletion.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()
            // One reminder left on the server, and none locally for the deleted id.
            Launch.until { serverReminders().size() == 1 }
            Launch.until { Launch.db { it.getReminder(deleted) } == null }
            Launch.until { Launch.shownScreen(activity) is RemindersListFragment }
            Launch.until { "Wash car" !in Launch.visibleTexts(Launch.shownScreen(activity)!!.requireView()) }

            // Tab 1 leaves the list for the dashboard, and so does back.
            Launch.tab(activity, R.id.bm_1)
            Launch.until("the dashboard from tab 1") { Launch.shownScreen(activity) is MainFragment }
            Launch.tap(Launch.shownScreen(activity)!!.requireView().findViewById(R.id.view_all_reminders_b))
            Launch.until { Launch.shownScreen(activity) is RemindersListFragment }
            Launch.back(activity)
            Launch.until("the dashboard after back") { Launch.shownScreen(activity) is MainFragment }
        }
    }
}

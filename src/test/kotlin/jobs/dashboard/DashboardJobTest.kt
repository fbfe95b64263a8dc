package jobs.dashboard

import android.view.View
import android.widget.TextView
import app.carscreen.MainFragment
import app.datechoice.MileageDialogFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The dashboard (tab 1) and the odometer update from it. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobTest {
    private val app = SignedIn(Launch.startServer())

    @After
    fun stop() = app.server.stop()

    @Test
    fun dashboardShowsMainCarWithItsSpendingsRemindersAndBadge() {
        app.signIn()
        app.api("POST", "spendings/gas", """{"car_id":${app.carId},"filled":40,"total_price":70,"fuel":"Super 95"}""")
        app.api("POST", "reminders", """{"car_id":${app.carId},"type":0,"custom":"Check tyres","date":${System.currentTimeMillis() / 1000 + 864000}}""")
        app.launch().use { controller ->
            val dashboard = Launch.shownScreen(controller.get()) as MainFragment
            val view = dashboard.requireView()
            // The badge's view shows from the start; its count comes with the forum's answer.
            Launch.until("the badge's count") { view.findViewById<TextView>(R.id.notifications_center_badge_tv).let { it.visibility == View.VISIBLE && it.text.isNotEmpty() } }
            Launch.until({ "the car and its mileage in ${Launch.visibleTexts(view)}" }) {
                Launch.visibleTexts(view).containsAll(listOf("Aurora Comet II (2015-2020)", "0 012 000"))
            }
            // The stand-in forum has two unread notifications for a new account.
            assertEquals("2", view.findViewById<TextView>(R.id.notifications_center_badge_tv).text.toString())
            // The latest spending in the first tab, the reminder in the second; a new account is not welcomed back.
            Launch.until { "70.00" in Launch.visibleTexts(view) }
            view.findViewById<TabLayout>(R.id.tabs_tl).getTabAt(1)!!.select()
            Launch.until { "Check tyres" in Launch.visibleTexts(view) }
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && "Welcome back" in Launch.visibleTexts(it.window!!.decorView) })
        }
    }

    /** The last session ended 30 days ago (as the debug menu's "welcome back" sets it): the dashboard welcomes the user back. */
    @Test
    fun returningUserIsWelcomedBack() {
        app.signIn()
        app.facade.setLastSyncTime(System.currentTimeMillis() / 1000 - 30 * 86400)
        app.launch().use {
            Launch.until("the welcome-back popup") {
                ShadowDialog.getLatestDialog()?.let { it.isShowing && "Welcome back" in Launch.visibleTexts(it.window!!.decorView) } == true
            }
        }
    }

    @Test
    fun odometerUpdateIsStoredLocallyAndOnServer() {
        app.signIn().launch().use { controller ->
            val dashboard = Launch.shownScreen(controller.get()) as MainFragment
            ShadowDialog.getLatestDialog()?.dismiss()
            Launch.tap(dashboard.requireView().findViewById(R.id.update_millage_b))
            Launch.until { dashboard.childFragmentManager.findFragmentByTag("millage") != null }
            val dialog = (dashboard.childFragmentManager.findFragmentByTag("millage") as MileageDialogFragment).requireView()
            val field = dialog.findViewById<TextView>(R.id.mileage_tiet)
            assertEquals("12000", field.text.toString())
            // The add dialog has its own title and message.
            assertEquals("Add current mileage", dialog.findViewById<TextView>(R.id.odometer_mileage_title_tv).text.toString())
            assertEquals("Enter the current mileage of your car.", dialog.findViewById<TextView>(R.id.odometer_mileage_message_tv).text.toString())

            // The same reading as the last one is refused once, with the dialog's message.
            dialog.findViewById<View>(R.id.save_b).performClick()
            val hint = dialog.findViewById<TextView>(R.id.odometer_mileage_hint_tv)
            assertTrue(hint.text.toString(), hint.visibility == View.VISIBLE && hint.text.startsWith("Same as the last reading"))

            // A lower reading is warned about with the number before its unit.
            field.text = "11000"
            assertTrue(hint.text.toString(), hint.text.startsWith("Lower than the last reading of 12000 km on "))

            field.text = "12500"
            dialog.findViewById<View>(R.id.save_b).performClick()
            Launch.until { "0 012 500" in Launch.visibleTexts(dashboard.requireView()) }
            assertEquals(12500, Launch.db { it.getAllCars().single().mileage })
            assertEquals(12500, app.api("GET", "user/cars/${app.carId}").getAsJsonObject("data").get("mileage").asInt)
        }
    }
}

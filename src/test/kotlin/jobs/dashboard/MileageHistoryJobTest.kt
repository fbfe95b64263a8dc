/*
 * Exercises the mileage history screen. The test lists the signed-in car's readings, adds one
 * through the mileage dialog and deletes it again. It checks each change on screen, on the server
 * and in the local database. It then recreates the activity with the dialog open, and separately
 * checks that a user with no car is sent to the garage. serverReadings and localReadings turn both
 * stores into lists of mileages, newest first, so they compare directly with expected lists.
 */
package jobs.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.datechoice.MileageDialogFragment
import app.dravefen.DraveFenFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import jobs.settings.Drive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The mileage history from the dashboard: its list, adding and deleting an entry. */
@RunWith(RobolectricTestRunner::class)
class MileageHistoryJobTest {
    private val app = SignedIn(Launch.startServer())

    @After
    fun stop() = app.server.stop()

    /**
     * Mileages in the order the server returns them; the checks below expect newest first.
     */
    private fun serverReadings() = app.api("GET", "user/cars/${app.carId}/mileage").getAsJsonArray("data").map { it.asJsonObject.get("mileage").asInt }

    /**
     * Local entries are sorted by datetime, newest first, to match the server's order: after the
     * add, [13000, 12000].
     */
    private fun localReadings() = Launch.db { it.getDraveFenForCar(app.carId) }.sortedByDescending { it.datetime }.map { it.mileage }

    @Test
    fun historyListsAddsAndDeletesReadings() {
        app.signIn().launch().use { controller ->
            val activity = controller.get()
            // ?. lets the test go on when no dialog is open on the dashboard.
            ShadowDialog.getLatestDialog()?.dismiss()
            Launch.tap(Launch.shownScreen(activity)!!.requireView().findViewById(R.id.millage_history_b))
            Launch.until { Launch.shownScreen(activity) is DraveFenFragment }
            val screen = Launch.shownScreen(activity)!!.requireView()
            val outer = screen.findViewById<RecyclerView>(R.id.drave_fen_rv)
            // The test expects the outer list to hold exactly three items before it looks for a
            // reading.
            Launch.until { outer.adapter!!.itemCount == 3 }
            // Scrolls to position 2 on every try, because only laid-out rows count as visible text
            // and the readings may lie below the screen.
            Launch.until { outer.scrollToPosition(2); "12000" in Launch.visibleTexts(screen) }
            Launch.until("no choose-car button beside the car's readings") { !screen.findViewById<View>(R.id.add_car_btn).isShown }

            screen.findViewById<View>(R.id.add_mileage_btn).performClick()
            Launch.until { activity.supportFragmentManager.findFragmentByTag("millage") != null }
            // Opened from this screen, the dialog sits in the activity's fragment manager, unlike
            // the dashboard's, which is a child fragment.
            val dialog = (activity.supportFragmentManager.findFragmentByTag("millage") as MileageDialogFragment).requireView()
            dialog.findViewById<TextView>(R.id.mileage_tiet).text = "13000"
            dialog.findViewById<View>(R.id.save_b).performClick()
            Launch.until { outer.scrollToPosition(2); "13000" in Launch.visibleTexts(screen) }
            Launch.until({ "server ${serverReadings()}" }) { serverReadings() == listOf(13000, 12000) }
            Launch.until({ "local ${localReadings()}" }) { localReadings() == listOf(13000, 12000) }

            // The readings sit in an inner RecyclerView with the same id inside one outer row.
            // firstNotNullOf takes the first row that holds it and fails if none does.
            val rows = (0 until outer.childCount).map { outer.getChildAt(it) }.firstNotNullOf { it.findViewById<RecyclerView>(R.id.drave_fen_rv) }
            // The first inner row is the newest reading, 13000, so after the delete only 12000
            // should remain.
            rows.getChildAt(0).findViewById<View>(R.id.delete_mileage_ib).performClick()
            // first_b in the confirmation dialog confirms the delete.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_b).performClick()
            Launch.until { serverReadings() == listOf(12000) }
            Launch.until { "13000" !in Launch.visibleTexts(screen) }
            Launch.until { localReadings() == listOf(12000) }

            // Rotated with the dialog open: the restored copy has lost its car and listener and closes.
            screen.findViewById<View>(R.id.add_mileage_btn).performClick()
            Launch.until { activity.supportFragmentManager.findFragmentByTag("millage") != null }
            // recreate destroys and rebuilds the activity, restoring its fragments; idling lets
            // the restored dialog run its code before the check.
            controller.recreate()
            Launch.idle()
            assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("millage"))
        }
    }

    /** A signed-in user with no car is offered one, not a server error. */
    @Test
    fun signedInUserWithoutCarChoosesOne() {
        // Signed in without an engine, so the account has no car.
        Drive.signIn()
        // Marks the GDPR and onboarding screens as seen, so the launch goes directly to the
        // add-car screen.
        app.facade.setGdprShowed()
        app.facade.setOnboardingShowed(true)
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.shows(activity, "AddNewCarFragment")
            Launch.tab(activity, R.id.bm_5)
            // The More entry with tag 2 is the one expected to open the mileage history.
            Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(2).performClick()
            val screen = Launch.shows(activity, "DraveFenFragment").requireView()
            Launch.until({ "the choose-car button in ${Launch.visibleTexts(screen)}" }) { screen.findViewById<View>(R.id.add_car_btn).isShown }
            // With no car, the history offers a button that must lead to the garage.
            Launch.tap(screen.findViewById(R.id.add_car_btn))
            Launch.shows(activity, "GarageFragment")
        }
    }
}

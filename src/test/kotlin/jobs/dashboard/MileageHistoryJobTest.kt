package jobs.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.datechoice.MileageDialogFragment
import app.dravefen.DraveFenFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Issue 17, job 3: the mileage history from the dashboard: its list, adding and deleting an entry. */
@RunWith(RobolectricTestRunner::class)
class MileageHistoryJobTest {
    private val app = SignedIn(Launch.startServer())

    @After
    fun stop() = app.server.stop()

    private fun serverReadings() = app.api("GET", "user/cars/${app.carId}/mileage").getAsJsonArray("data").map { it.asJsonObject.get("mileage").asInt }

    private fun localReadings() = runBlocking(Dispatchers.IO) { app.facade.getDraveFenForCar(app.carId) }.sortedByDescending { it.datetime }.map { it.mileage }

    @Test
    fun historyListsAddsAndDeletesReadings() {
        app.signIn().launch().use { controller ->
            val activity = controller.get()
            ShadowDialog.getLatestDialog()?.dismiss()
            Launch.shownScreen(activity)!!.requireView().findViewById<View>(R.id.millage_history_b).performClick()
            SignedIn.waitFor { Launch.shownScreen(activity) is DraveFenFragment }
            val screen = Launch.shownScreen(activity)!!.requireView()
            val outer = screen.findViewById<RecyclerView>(R.id.drave_fen_rv)
            SignedIn.waitFor { outer.adapter!!.itemCount == 3 }
            outer.scrollToPosition(2)
            SignedIn.waitFor { "12000" in Launch.visibleTexts(screen) }

            screen.findViewById<View>(R.id.add_mileage_btn).performClick()
            SignedIn.waitFor { activity.supportFragmentManager.findFragmentByTag("millage") != null }
            val dialog = (activity.supportFragmentManager.findFragmentByTag("millage") as MileageDialogFragment).requireView()
            dialog.findViewById<TextView>(R.id.mileage_tiet).text = "13000"
            dialog.findViewById<View>(R.id.save_b).performClick()
            SignedIn.waitFor { outer.scrollToPosition(2); "13000" in Launch.visibleTexts(screen) }
            assertEquals(listOf(13000, 12000), serverReadings())
            assertEquals(listOf(13000, 12000), localReadings())

            val rows = (0 until outer.childCount).map { outer.getChildAt(it) }.firstNotNullOf { it.findViewById<RecyclerView>(R.id.drave_fen_rv) }
            rows.getChildAt(0).findViewById<View>(R.id.delete_mileage_ib).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_b).performClick()
            SignedIn.waitFor { serverReadings() == listOf(12000) }
            SignedIn.waitFor { "13000" !in Launch.visibleTexts(screen) }
            SignedIn.waitFor { localReadings() == listOf(12000) }
        }
    }
}

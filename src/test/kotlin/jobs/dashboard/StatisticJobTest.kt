package jobs.dashboard

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Issue 17, jobs 4 and 5: the general statistics tab and the per-kind statistics it opens. */
@RunWith(RobolectricTestRunner::class)
class StatisticJobTest {
    private val app = SignedIn(Launch.startServer())

    @After
    fun stop() = app.server.stop()

    /** Opens a kind's statistic from tab 2 and returns its texts once its list has loaded. */
    private fun openKind(activity: FragmentActivity, button: Int, screen: String, expected: String): List<String> {
        Launch.until { Launch.shownScreen(activity)?.view?.let { "100.00" in Launch.visibleTexts(it) } == true }
        Launch.shownScreen(activity)!!.requireView().findViewById<View>(button).performClick()
        Launch.until { Launch.shownScreen(activity)?.javaClass?.simpleName == screen }
        val view = Launch.shownScreen(activity)!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.content_rv)
        Launch.until { list.adapter!!.itemCount > 2 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Launch.until { expected in Launch.visibleTexts(view) }
        return Launch.visibleTexts(view)
    }

    @Test
    fun totalsByKindAndPerKindStatistics() {
        app.signIn()
        app.api("POST", "spendings/gas", """{"car_id":${app.carId},"filled":40,"total_price":70,"fuel":"Super 95"}""")
        app.api("POST", "spendings/oil", """{"car_id":${app.carId},"oil_price":30}""")
        app.launch().use { controller ->
            val activity = controller.get()
            ShadowDialog.getLatestDialog()?.dismiss()
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bm_2
            Launch.until { Launch.shownScreen(activity)?.javaClass?.simpleName == "StatisticFragment" }
            val texts = Launch.shownScreen(activity)!!.requireView().let { view -> Launch.until { "100.00" in Launch.visibleTexts(view) }; Launch.visibleTexts(view) }
            assertTrue(texts.toString(), texts.containsAll(listOf("70.00", "€ · 70.0%", "30.00", "€ · 30.0%")))

            // Fuel: the spending's total, litres and price per litre.
            val gas = openKind(activity, R.id.gas_spendings_b, "GasStatisticFragment", "70.00")
            assertTrue(gas.toString(), gas.containsAll(listOf("Fuel filled", "40.00", "Average price per unit", "1.75")))
            activity.onBackPressed()
            Launch.until { Launch.shownScreen(activity)?.javaClass?.simpleName == "StatisticFragment" }
            // Oil: the spending's total and the overfill figure (one top-up, no change).
            val oil = openKind(activity, R.id.oil_spendings_b, "OilStatisticFragment", "30.00")
            assertTrue(oil.toString(), oil.containsAll(listOf("Oil changes", "0", "Top-ups", "1")))
        }
    }
}

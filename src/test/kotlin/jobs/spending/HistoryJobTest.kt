package jobs.spending

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 16, jobs 8 and 9: the spending history, filtered by a period picked month by month and by kind. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobTest {
    private val app = SpendingApp()

    @After
    fun close() = app.close()

    private fun rows(): List<String> {
        val list = app.activity.findViewById<RecyclerView>(R.id.history_rv)
        return (0 until list.childCount).map { Launch.visibleTexts(list.getChildAt(it)).joinToString(" ") }
    }

    /** On the server: a refuelling today and an expense two months ago; then the history of them. */
    private fun openHistory() {
        val now = System.currentTimeMillis() / 1000
        app.call("POST", "spendings/gas", """{"car_id":${app.carId},"date":$now,"mileage":1200,"filled":30,"total_price":45}""")
        app.call("POST", "spendings/other", """{"car_id":${app.carId},"date":${now - 60 * 86400},"mileage":1100,
            "spendings_info":[{"category_id":1,"price":9}]}""")
        app.launch()
        app.openHistoryItem(-1, "SpendingHistoryFragment")
        Launch.until { rows().size == 2 }
    }

    @Test
    fun historyFilteredByKind() {
        openHistory()
        val kinds = app.activity.findViewById<RecyclerView>(R.id.filter_type_rv)
        Launch.until { (0 until kinds.childCount).any { "Fuel" in Launch.visibleTexts(kinds.getChildAt(it)) } }
        (0 until kinds.childCount).map { kinds.getChildAt(it) }.first { "Fuel" in Launch.visibleTexts(it) }
            .findViewById<View>(R.id.filter_b).performClick()
        Launch.until { rows().size == 1 }
        assertTrue(rows().single(), "45.00" in rows().single())
    }

    @Test
    fun historyFilteredByPeriod() {
        openHistory()
        shadowOf(app.activity).clickMenuItem(R.id.action_period)
        Launch.until { app.screen()?.javaClass?.simpleName == "PeriodSelectFragment" }
        // The month two months back.
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, -2) }
        val tag = month.get(Calendar.YEAR) * 100 + month.get(Calendar.MONTH) + 1
        val years = app.activity.findViewById<ViewGroup>(R.id.period_select_years_ll)
        Launch.until { years.findViewWithTag<View>(tag) != null }
        years.findViewWithTag<View>(tag).performClick()
        app.click(R.id.period_select_b)
        Launch.until { app.screen()?.javaClass?.simpleName == "SpendingHistoryFragment" && rows().isNotEmpty() }
        assertTrue(rows().toString(), rows().all { "Parking" in it })
    }
}

package jobs.spending

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The spending history, filtered by a period picked month by month and by kind. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobTest {
    private val app = SpendingApp()

    @After
    fun close() = app.close()

    private fun rows(): List<String> {
        val list = app.activity.findViewById<RecyclerView>(R.id.history_rv)
        return (0 until list.childCount).map { Launch.visibleTexts(list.getChildAt(it)).joinToString(" ") }
    }

    /** The rows the list holds, shown or not. */
    private fun count() = app.activity.findViewById<RecyclerView>(R.id.history_rv).adapter!!.itemCount

    /** On the server: a refuelling today, an oil change yesterday and an expense two months ago; then the history of them. */
    private fun openHistory() {
        val now = System.currentTimeMillis() / 1000
        app.call("POST", "spendings/gas", """{"car_id":${app.carId},"date":$now,"mileage":1200,"filled":30,"total_price":45}""")
        app.call("POST", "spendings/oil", """{"car_id":${app.carId},"date":${now - 86400},"mileage":1150,"liters":4.5,"oil_price":40}""")
        app.call("POST", "spendings/other", """{"car_id":${app.carId},"date":${now - 60 * 86400},"mileage":1100,
            "spendings_info":[{"category_id":1,"price":9}]}""")
        app.launch()
        app.openHistoryItem(-1, "SpendingHistoryFragment")
        Launch.until { count() == 3 }
    }

    /** Each kind's chip lists exactly that kind (one row, loaded once), and tapped again brings all three back. */
    @Test
    fun historyFilteredByKind() {
        openHistory()
        // The empty history's picture shows only when there are no rows.
        Launch.until("no empty-history picture") { app.activity.findViewById<View>(R.id.empty_spending_history_iv).visibility == View.GONE }
        val kinds = app.activity.findViewById<RecyclerView>(R.id.filter_type_rv)
        val chips = { (0 until kinds.childCount).map { kinds.getChildAt(it) } }
        // A chip for each kind the car has, side by side, in the order of the server's kind codes.
        Launch.until("three chips") { chips().map { Launch.visibleTexts(it) } == listOf(listOf("Oil"), listOf("Fuel"), listOf("Other")) }
        for ((kind, price) in listOf("Fuel" to "45.00", "Oil" to "40.00", "Other" to "9.00")) {
            val chip = { chips().first { kind in Launch.visibleTexts(it) }.findViewById<View>(R.id.filter_b) }
            chip().performClick()
            Launch.until("$kind alone") { count() == 1 && price in rows().single() && chip().isSelected }
            // The row alone is the first of its day, so it shows its date.
            val row = app.activity.findViewById<RecyclerView>(R.id.history_rv).getChildAt(0)
            assertEquals(kind, View.VISIBLE, row.findViewById<View>(R.id.spending_item_date_tv).visibility)
            // Its one page is the last: no second load adds the row again.
            Launch.idle(2000)
            assertEquals(kind, 1, count())
            chip().performClick()
            Launch.until("all kinds after $kind") { count() == 3 && !chip().isSelected }
        }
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

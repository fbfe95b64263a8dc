/*
 * Checks the statistics tab: the totals and shares by spending kind, the per-kind screens that
 * open from it, and the total for a chosen month. Spendings are posted to the server or entered
 * through the app's forms before launch. openKind then waits for a given total on tab 2, opens a
 * kind's screen and scrolls its list until an expected text shows. The numbers checked follow from
 * the amounts posted: for example, 70 fuel plus 30 oil give 100.00, split as 70.0% and 30.0%.
 */
package jobs.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import jobs.spending.SpendingApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The general statistics tab and the per-kind statistics it opens. */
@RunWith(RobolectricTestRunner::class)
class StatisticJobTest {
    private val app = SignedIn(Launch.startServer())

    @After
    fun stop() = app.server.stop()

    /** Opens a kind's statistic from tab 2 and returns its texts once its list has loaded. */
    private fun openKind(activity: FragmentActivity, button: Int, screen: String, expected: String, total: String = "100.00"): List<String> {
        // Waits for the tab-2 total first. total defaults to "100.00", the sum of the two
        // spendings in the first test; other tests pass their own sum.
        Launch.until { Launch.shownScreen(activity)?.view?.let { total in Launch.visibleTexts(it) } == true }
        Launch.shownScreen(activity)!!.requireView().findViewById<View>(button).performClick()
        // Screens are matched by class simple name, so renaming a fragment breaks these waits.
        Launch.until { Launch.shownScreen(activity)?.javaClass?.simpleName == screen }
        val view = Launch.shownScreen(activity)!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.content_rv)
        // The list must hold more than two items before its end is worth scrolling to.
        Launch.until { list.adapter!!.itemCount > 2 }
        // The spendings' rows load after the figures: the list is scrolled to its end again until they show.
        Launch.until { list.scrollToPosition(list.adapter!!.itemCount - 1); expected in Launch.visibleTexts(view) }
        // Returns every visible text, so callers can check figures and list rows in one list.
        return Launch.visibleTexts(view)
    }

    @Test
    fun totalsByKindAndPerKindStatistics() {
        app.signIn()
        // Fuel 70 for 40 units plus oil 30 give the 100.00 total; the shares are 70/100 = 70.0%
        // and 30/100 = 30.0%.
        app.api("POST", "spendings/gas", """{"car_id":${app.carId},"filled":40,"total_price":70,"fuel":"Super 95"}""")
        app.api("POST", "spendings/oil", """{"car_id":${app.carId},"oil_price":30}""")
        app.launch().use { controller ->
            val activity = controller.get()
            // ?. lets the test go on when no dialog is open on the dashboard.
            ShadowDialog.getLatestDialog()?.dismiss()
            // Setting selectedItemId works like tapping the bottom bar's second item.
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bm_2
            Launch.until { Launch.shownScreen(activity)?.javaClass?.simpleName == "StatisticFragment" }
            val texts = Launch.shownScreen(activity)!!.requireView().let { view -> Launch.until { "100.00" in Launch.visibleTexts(view) }; Launch.visibleTexts(view) }
            assertTrue(texts.toString(), texts.containsAll(listOf("70.00", "€ · 70.0%", "30.00", "€ · 30.0%")))

            // Fuel: the spending's total, litres and price per litre.
            val gas = openKind(activity, R.id.gas_spendings_b, "GasStatisticFragment", "70.00")
            // The average price per unit is 70 / 40 = 1.75.
            assertTrue(gas.toString(), gas.containsAll(listOf("Fuel filled", "40.00", "Average price per unit", "1.75")))
            activity.onBackPressed()
            Launch.until { Launch.shownScreen(activity)?.javaClass?.simpleName == "StatisticFragment" }
            // Oil: the spending's total and the overfill figure (one top-up, no change).
            val oil = openKind(activity, R.id.oil_spendings_b, "OilStatisticFragment", "30.00")
            // One oil spending with no change shows 0 changes and 1 top-up.
            assertTrue(oil.toString(), oil.containsAll(listOf("Oil changes", "0", "Top-ups", "1")))
        }
    }

    /** A fuel and an other spending saved through the app's forms; each kind's statistic lists its figures and its spending. */
    @Test
    fun fuelAndOtherStatisticsListFormSavedSpendings() {
        // SpendingApp launches the app for the form-based flows; the finally block closes it even
        // when a check fails.
        val forms = SpendingApp().launch()
        try {
            forms.runWork("spendings_zip")
            forms.openForm(R.id.nortetor_gas_ib, "GasSpendingFragment")
            // The mileage field is prefilled with 1000 before the test overwrites it with 1250.
            Launch.until { forms.text(R.id.gasspending_mileage_tiet) == "1000" }
            forms.type(R.id.gasspending_mileage_tiet, "1250")
            forms.type(R.id.gasspending_filled_tiet, "40")
            forms.type(R.id.gasspending_total_tiet, "60")
            forms.click(R.id.gasspending_save_btn)
            // Each save must add exactly one item on the server: 1 after the fuel form, 2 after
            // the other form.
            Launch.until { forms.serverItems().size == 1 }
            // The app started again for the second form: after a save it shows the form's tab or the dashboard.
            forms.controller.close()
            forms.launch()
            forms.openForm(R.id.nortetor_other_ib, "DalnoTixFragment")
            // The category rows are looked up again on every call, because the screen may rebuild
            // them after the category is picked.
            val rows = { forms.activity.findViewById<LinearLayout>(R.id.dalno_tix_category_ll) }
            Launch.until { rows().childCount == 1 }
            rows().getChildAt(0).findViewById<View>(R.id.spending_category_tiet).performClick()
            forms.pick("Parking", "DalnoTixFragment")
            // After picking Parking, there is still one row, now with its category set, before the
            // price is entered.
            Launch.until { rows().childCount == 1 }
            rows().getChildAt(0).findViewById<TextView>(R.id.spending_price_tiet).text = "12.5"
            forms.click(R.id.dalno_tix_save_btn)
            Launch.until { forms.serverItems().size == 2 }

            forms.tab(2)
            // The total is 60 fuel plus 12.50 parking = 72.50, and "1250 km" is the text the list
            // must show.
            val gas = openKind(forms.activity, R.id.gas_spendings_b, "GasStatisticFragment", "1250 km", "72.50")
            // The average price per unit is 60 / 40 = 1.50.
            assertTrue(gas.toString(), gas.containsAll(listOf("60.00", "Fuel filled", "40.00", "Average price per unit", "1.50")))
            forms.back()
            Launch.until { forms.screen()?.javaClass?.simpleName == "StatisticFragment" }
            // Other: the category's amount with its share, and the spending in the list.
            val other = openKind(forms.activity, R.id.other_spendings_b, "DalnoTixFragment", "1250 km", "72.50")
            // Parking is the only other spending, so its 12.50 is 100.0% of that kind.
            assertTrue(other.toString(), other.containsAll(listOf("12.50", "Parking", "€ · 100.0%")))
        } finally {
            forms.close()
        }
    }

    /** Statistics for a chosen month show that month's total. */
    @Test
    fun chosenPeriodShowsItsTotal() {
        app.signIn()
        // The start of the day six months back, in UTC, as epoch seconds, so the second spending
        // falls into an earlier month.
        val earlier = LocalDate.now().minusMonths(6).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        app.api("POST", "spendings/gas", """{"car_id":${app.carId},"filled":40,"total_price":70,"fuel":"Super 95"}""")
        app.api("POST", "spendings/gas", """{"car_id":${app.carId},"filled":10,"total_price":20,"date":$earlier}""")
        app.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_2)
            val statistic = Launch.shows(activity, "StatisticFragment").requireView()
            // Without a period chosen, both spendings count: 70 + 20 = 90.00.
            Launch.until { "90.00" in Launch.visibleTexts(statistic) }
            Launch.tap(statistic.findViewById(R.id.period_tv))
            val years = Launch.shows(activity, "PeriodSelectFragment").requireView().findViewById<ViewGroup>(R.id.period_select_years_ll)
            Launch.until { years.childCount > 0 }
            // This month, in the last year's row.
            val month = activity.resources.getIdentifier("period_select_${YearMonth.now().month.name.lowercase()}_b", "id", activity.packageName)
            Launch.tap(years.getChildAt(years.childCount - 1).findViewById(month))
            Launch.tap(Launch.shownScreen(activity)!!.requireView().findViewById(R.id.period_select_b))
            // With this month chosen, only the 70 spending counts, so 70.00 must show and 90.00
            // must be gone.
            Launch.until({ "this month's total on ${Launch.shownScreen(activity)?.view?.let { Launch.visibleTexts(it) }}" }) {
                Launch.shownScreen(activity)?.javaClass?.simpleName == "StatisticFragment" &&
                    Launch.visibleTexts(Launch.shownScreen(activity)!!.requireView()).let { "70.00" in it && "90.00" !in it }
            }
        }
    }
}

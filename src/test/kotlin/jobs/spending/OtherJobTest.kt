package jobs.spending

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An other spending of two rows, each category picked from the downloaded
 * catalogue; then viewed, edited, repeated and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class OtherJobTest {
    /**
     * SpendingApp launches when it is built, so each test starts on the home tab with one car
     * whose mileage is 1000.
     */
    private val app = SpendingApp().launch()

    @After
    fun close() = app.close()

    /**
     * Gives 0 instead of failing when the category layout is not shown, for example while the
     * picker is on screen, so the waits can poll it at any time.
     */
    private fun rows() = app.activity.findViewById<LinearLayout>(R.id.dalno_tix_category_ll)?.childCount ?: 0

    /**
     * Unlike rows, this expects the layout to be on screen and fails if it is not.
     */
    private fun row(index: Int): View = app.activity.findViewById<LinearLayout>(R.id.dalno_tix_category_ll).getChildAt(index)

    private fun fillRow(index: Int, category: String, price: String) {
        row(index).findViewById<View>(R.id.spending_category_tiet).performClick()
        app.pick(category, "DalnoTixFragment")
        // The form builds its rows again when it comes back from the picker.
        Launch.until("row ${index + 1}") { rows() > index }
        // The row is found again here, not kept from before the picker, because the rebuilt rows
        // are new views.
        row(index).findViewById<TextView>(R.id.spending_price_tiet).text = price
    }

    @Test
    fun addViewEditRepeatAndDeleteOtherSpending() {
        app.runWork("spendings_zip")
        app.openForm(R.id.nortetor_other_ib, "DalnoTixFragment")
        // The form starts from the car's mileage, 1000, with one empty row.
        Launch.until { app.text(R.id.dalno_tix_mileage_tiet) == "1000" && rows() == 1 }
        app.type(R.id.dalno_tix_mileage_tiet, "1300")
        // A row without a category: the form asks for it and sends nothing.
        app.click(R.id.dalno_tix_save_btn)
        assertEquals(app.activity.getString(R.string.required_field),
            row(0).findViewById<TextInputLayout>(R.id.spending_category_til).error?.toString())
        assertEquals(0, app.serverItems().size)

        fillRow(0, "Parking", "12.5")
        app.click(R.id.dalno_tix_add_category_btn)
        Launch.until("a second row") { rows() == 2 }
        fillRow(1, "Car wash", "8")
        // The notes wait for a row's "additional info".
        Launch.until("no notes yet") { app.activity.findViewById<View>(R.id.dalno_tix_note_til).visibility == View.GONE }
        row(1).findViewById<View>(R.id.other_spending_add_info_tv).performClick()
        app.type(R.id.dalno_tix_note_tiet, "Monthly pass")
        app.click(R.id.dalno_tix_save_btn)
        // Two rows saved as one spending give two server items, one per row.
        Launch.until { app.serverItems().size == 2 }
        assertEquals(listOf("Parking" to 12.5, "Car wash" to 8.0),
            app.serverItems().map { it["title"].asString to it["total_currency"].asDouble })

        app.openHistoryItem(0, "DalnoTixInfoFragment")
        Launch.until { "Car wash" in Launch.visibleTexts(app.activity.window.decorView) }
        assertTrue("Parking" in Launch.visibleTexts(app.activity.window.decorView))
        // Edited: the car wash's price; both rows stay.
        app.click(R.id.other_spending_info_edit_ib)
        Launch.until { app.screen()?.javaClass?.simpleName == "DalnoTixFragment" && rows() == 2 }
        // The spending's notes show in the edit form.
        Launch.until("the notes shown") { app.activity.findViewById<View>(R.id.dalno_tix_note_til).isShown }
        assertEquals("Monthly pass", app.text(R.id.dalno_tix_note_tiet))
        // The test does not rely on the order of rows in the edit form; it finds the car wash row
        // by its category text.
        val wash = (0..1).single { row(it).findViewById<TextView>(R.id.spending_category_tiet).text.toString() == "Car wash" }
        row(wash).findViewById<TextView>(R.id.spending_price_tiet).text = "9.5"
        app.click(R.id.dalno_tix_save_btn)
        Launch.until { app.serverItems().map { it["total_currency"].asDouble }.sorted() == listOf(9.5, 12.5) }

        app.openHistoryItem(0, "DalnoTixInfoFragment")
        Launch.until { "Car wash" in Launch.visibleTexts(app.activity.window.decorView) }
        app.click(R.id.other_spending_repeat_tv)
        Launch.until { app.screen()?.javaClass?.simpleName == "DalnoTixFragment" && rows() == 2 }
        app.click(R.id.dalno_tix_save_btn)
        // Repeating the two-row spending adds two more items: 2 + 2 = 4.
        Launch.until { app.serverItems().size == 4 }
        phoneMatchesServer("after the repeat")

        app.openHistoryItem(0, "DalnoTixInfoFragment")
        Launch.until { "Car wash" in Launch.visibleTexts(app.activity.window.decorView) }
        app.click(R.id.other_spending_delete_tv)
        app.confirm()
        // The delete removes both rows of one spending: 4 - 2 = 2.
        Launch.until { app.serverItems().size == 2 }
        phoneMatchesServer("after the delete")
    }

    /** The phone holds the other spendings that the server holds (one item per row there), no more and no fewer. */
    private fun phoneMatchesServer(moment: String) = Launch.until("the phone's other spendings as the server's $moment") {
        // distinct() drops repeated ids from the server's per-row list before it is compared with
        // the phone's spendings.
        Launch.db { it.getOtherSpendingsForCar(app.carId) }.map { it.serverId }.sorted() == app.serverItems().map { it["id"].asLong }.distinct().sorted()
    }
}

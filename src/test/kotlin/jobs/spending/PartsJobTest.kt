package jobs.spending

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A parts spending of two rows, each part's category and subcategory picked
 * from the downloaded catalogue, bought online and offline; then viewed, edited, repeated and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class PartsJobTest {
    private val app = SpendingApp().launch()

    @After
    fun close() = app.close()

    private fun rows() = app.activity.findViewById<LinearLayout>(R.id.detail_spending_category_ll)?.childCount ?: 0

    private fun row(index: Int): View = app.activity.findViewById<LinearLayout>(R.id.detail_spending_category_ll).getChildAt(index)

    private fun rowText(index: Int, id: Int, text: String) {
        row(index).findViewById<TextView>(id).text = text
    }

    /** Taps the row's category field, then a category and one of its subcategories in the picker. */
    private fun pickCategory(index: Int, category: String, subcategory: String) {
        row(index).findViewById<View>(R.id.spending_category_tiet).performClick()
        Launch.until { app.screen()?.javaClass?.simpleName == "SpendingSelectorFragment" }
        val list = app.activity.findViewById<RecyclerView>(R.id.fuel_data_rv)
        Launch.clickText(list, category)
        Launch.clickText(list, subcategory)
        Launch.until { app.screen()?.javaClass?.simpleName == "DetailsSpendingFragment" && rows() > index }
        Launch.idle(500)
    }

    /** Opens the row's purchase details: the part's article and brand, bought online or in a shop at [place]. */
    private fun purchase(index: Int, article: String, brand: String, mode: Int, place: String) {
        row(index).findViewById<View>(R.id.detail_spending_show_add_info_ib).performClick()
        rowText(index, R.id.article_actv, article)
        rowText(index, R.id.detail_brand_tiet, brand)
        row(index).findViewById<View>(mode).performClick()
        rowText(index, R.id.shop_address_tiet, place)
        Launch.idle()
    }

    /** Saved today at the car's mileage or more, the form offers a reminder: not now. */
    private fun noReminder() {
        val title = app.activity.getString(R.string.set_reminder_title)
        Launch.until("the reminder offer") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { Launch.find(it.window!!.decorView, title) } != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_b).performClick()
        Launch.idle()
    }

    private fun texts() = Launch.visibleTexts(app.activity.window.decorView)

    @Test
    fun addViewEditRepeatAndDeletePartsSpending() {
        app.runWork("spendings_zip")
        app.openForm(R.id.nortetor_details_ib, "DetailsSpendingFragment")
        Launch.until { app.text(R.id.detail_spending_mileage_tiet) == "1000" && rows() == 1 }
        // The photo section waits until a part's details are first opened.
        Launch.until("no photo section") { app.activity.findViewById<View>(R.id.add_photo_ib).visibility == View.GONE }
        app.type(R.id.detail_spending_mileage_tiet, "1300")
        // A row without a category: the form asks for it and sends nothing.
        app.click(R.id.detail_spending_save_b)
        assertEquals(app.activity.getString(R.string.required_field),
            row(0).findViewById<TextInputLayout>(R.id.spending_category_til).error?.toString())
        assertEquals(0, app.serverItems().size)

        pickCategory(0, "Brakes", "Brake pads")
        rowText(0, R.id.spending_price_tiet, "80")
        purchase(0, "BP-100", "Brembo", R.id.online_b, "parts.example/bp-100")
        app.click(R.id.add_one_more_detail_tv)
        pickCategory(1, "Filters", "Oil filter")
        // Back from the picker the form still has both rows and the mileage typed.
        assertEquals(2, rows())
        assertEquals("1300", app.text(R.id.detail_spending_mileage_tiet))
        assertEquals("Brake pads", row(0).findViewById<TextView>(R.id.spending_subcategory_tiet).text.toString())
        rowText(1, R.id.spending_price_tiet, "15")
        purchase(1, "OF-7", "Mann", R.id.offline_b, "Main Street 1")
        app.click(R.id.detail_spending_save_b)
        noReminder()
        Launch.until("both parts on the server") { app.serverItems().size == 2 }
        val id = app.serverItems()[0]["id"].asLong
        val parts = app.call("GET", "spendings/detail/$id").getAsJsonArray("details_info").map { it.asJsonObject }
        assertEquals(listOf(80.0, 15.0), parts.map { it["price"].asDouble })
        val (online, offline) = parts.map { it.getAsJsonObject("purchase_info") }
        assertEquals(listOf("BP-100", "Brembo", "parts.example/bp-100"), listOf("article", "brand", "store_url").map { online[it].asString })
        assertEquals(listOf("OF-7", "Mann", "Main Street 1"), listOf("article", "brand", "store_address").map { offline[it].asString })
        assertEquals(1300, Launch.db { it.getDetailSpendingsForCar(app.carId) }.single().mileage)

        // Viewed from the history, then edited: the oil filter came from elsewhere, for more.
        app.openHistoryItem(0, "NorroVikFragment")
        Launch.until("the parts shown") { "Main Street 1" in texts() }
        assertTrue(texts().containsAll(listOf("Brake pads", "BP-100", "Brembo", "parts.example/bp-100", "Oil filter", "Mann")))
        app.click(R.id.spending_edit_button)
        Launch.until { app.screen()?.javaClass?.simpleName == "DetailsSpendingFragment" && rows() == 2 }
        Launch.idle(500)
        rowText(1, R.id.spending_price_tiet, "18")
        row(1).findViewById<View>(R.id.other_b).performClick()
        rowText(1, R.id.shop_note_tiet, "From a friend")
        app.click(R.id.detail_spending_save_b)
        Launch.until("the edit on the server") { app.serverItems().map { it["total_currency"].asDouble }.sorted() == listOf(18.0, 80.0) }
        assertEquals("From a friend", app.call("GET", "spendings/detail/$id").getAsJsonArray("details_info")[1]
            .asJsonObject.getAsJsonObject("purchase_info")["store_note"].asString)

        // Repeated as a new spending, then deleted.
        app.openHistoryItem(0, "NorroVikFragment")
        Launch.until { "From a friend" in texts() }
        app.click(R.id.spending_repeat)
        Launch.until { app.screen()?.javaClass?.simpleName == "DetailsSpendingFragment" && rows() == 2 }
        Launch.idle(500)
        app.click(R.id.detail_spending_save_b)
        noReminder()
        Launch.until { app.serverItems().size == 4 }

        app.openHistoryItem(0, "NorroVikFragment")
        Launch.until { "From a friend" in texts() }
        app.click(R.id.spending_delete)
        app.confirm()
        Launch.until { app.serverItems().size == 2 }
    }
}

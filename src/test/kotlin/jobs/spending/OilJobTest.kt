package jobs.spending

import android.view.View
import de.lanvivex.club.Launch
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An oil spending added from tab 3, refused without its amount, its oil type,
 * brand and specification picked from the downloaded catalogue, then saved and viewed. Its
 * type shows by name after the save, an edit and a reload from the server.
 */
@RunWith(RobolectricTestRunner::class)
class OilJobTest {
    private val app = SpendingApp().launch()

    @After
    fun close() = app.close()

    /** Taps the form's [field], then the row titled [title] in its picker. */
    private fun pick(field: Int, title: String) {
        app.click(field)
        app.pick(title, "TalsaTecFragment")
    }

    @Test
    fun addAndViewOilSpending() {
        app.runWork("spendings_zip")
        app.openForm(R.id.nortetor_oil_ib, "TalsaTecFragment")
        // With no shop chosen the form offers no purchase-place switch.
        Launch.until("no purchase-place switch") { app.activity.findViewById<View>(R.id.talsatec_purchase_place_consider_sc).visibility == View.GONE }
        app.type(R.id.talsatec_mileage_tiet, "1400")
        // Without the amount of oil the form says so and sends nothing.
        app.click(R.id.talsatec_save_b)
        assertEquals(app.activity.getString(R.string.talsatec_required_field),
            app.activity.findViewById<TextInputLayout>(R.id.talsatec_liters_fill_til).error?.toString())
        assertEquals(0, app.serverItems().size)

        pick(R.id.talsatec_oil_type_tiet, "Semi-synthetic")
        pick(R.id.talsatec_brand_tiet, "Polaris Oil")
        pick(R.id.talsatec_specification_tiet, "ACEA C3")
        // Back from the pickers the form shows each pick and keeps what was typed.
        assertEquals(listOf("Semi-synthetic", "Polaris Oil", "ACEA C3", "1400"), listOf(R.id.talsatec_oil_type_tiet,
            R.id.talsatec_brand_tiet, R.id.talsatec_specification_tiet, R.id.talsatec_mileage_tiet).map(app::text))
        app.type(R.id.talsatec_liters_fill_tiet, "4.5")
        app.type(R.id.talsatec_oil_price_tiet, "55")
        app.click(R.id.talsatec_full_bleed_b)
        app.click(R.id.talsatec_save_b)
        Launch.until { app.serverItems().isNotEmpty() }
        assertEquals(55.0, app.serverItems().single()["total_currency"].asDouble, 0.0)
        val saved = app.call("GET", "spendings/oil/${app.serverItems().single()["id"].asLong}")
        // The server keeps the oil type under its catalogue key and answers with the type's name.
        assertEquals(listOf("Semi-synthetic", "Polaris Oil", "ACEA C3"), listOf("oil_type", "brand", "specification").map { saved[it].asString })
        Launch.until { Launch.db { it.getOilSpendingsForCar(app.carId) }.isNotEmpty() }
        val row = Launch.db { it.getOilSpendingsForCar(app.carId) }.single()
        assertEquals(4.5, row.liters!!, 0.0)
        assertEquals(listOf("Semi-synthetic", "semi_synthetic", "Polaris Oil", "ACEA C3"), listOf(row.type, row.typeAlias, row.brand, row.specification))

        app.openHistoryItem(0, "TalsaTecInfoFragment")
        Launch.until { app.text(R.id.oil_litters_fill_tv) == "4.50" }
        assertEquals("1400", app.text(R.id.mileage_tv))
        // Loaded from the server, the type shows by its name, on the info screen and in the edit form.
        assertEquals("Semi-synthetic", app.text(R.id.type_tv))
        app.click(R.id.oil_spending_info_edit_ib)
        Launch.until { app.screen()?.javaClass?.simpleName == "TalsaTecFragment" && app.text(R.id.talsatec_oil_price_tiet).isNotEmpty() }
        assertEquals("Semi-synthetic", app.text(R.id.talsatec_oil_type_tiet))
        app.type(R.id.talsatec_oil_price_tiet, "60")
        app.click(R.id.talsatec_save_b)
        Launch.until { app.serverItems().single()["total_currency"].asDouble == 60.0 }
        // After the edit the phone keeps the name, and the info screen shows it.
        app.openHistoryItem(0, "TalsaTecInfoFragment")
        Launch.until { app.text(R.id.oil_price_tv).startsWith("60") }
        assertEquals("Semi-synthetic", app.text(R.id.type_tv))
        assertEquals("Semi-synthetic", Launch.db { it.getOilSpendingsForCar(app.carId) }.single().type)
    }
}

package jobs.spending

import de.lanvivex.club.Launch
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 16, job 3: an oil spending added from tab 3, refused without its amount, then saved and viewed. */
@RunWith(RobolectricTestRunner::class)
class OilJobTest {
    private val app = SpendingApp().launch()

    @After
    fun close() = app.close()

    @Test
    fun addAndViewOilSpending() {
        app.openForm(R.id.nortetor_oil_ib, "TalsaTecFragment")
        app.type(R.id.talsatec_mileage_tiet, "1400")
        // Without the amount of oil the form says so and sends nothing.
        app.click(R.id.talsatec_save_b)
        assertEquals(app.activity.getString(R.string.talsatec_required_field),
            app.activity.findViewById<TextInputLayout>(R.id.talsatec_liters_fill_til).error?.toString())
        assertEquals(0, app.serverItems().size)

        app.type(R.id.talsatec_liters_fill_tiet, "4.5")
        app.type(R.id.talsatec_oil_price_tiet, "55")
        app.click(R.id.talsatec_full_bleed_b)
        app.click(R.id.talsatec_save_b)
        Launch.until { app.serverItems().isNotEmpty() }
        assertEquals(55.0, app.serverItems().single()["total_currency"].asDouble, 0.0)
        Launch.until { Launch.db { it.getOilSpendingsForCar(app.carId) }.isNotEmpty() }
        assertEquals(4.5, Launch.db { it.getOilSpendingsForCar(app.carId) }.single().liters!!, 0.0)

        app.openHistoryItem(0, "TalsaTecInfoFragment")
        Launch.until { app.text(R.id.oil_litters_fill_tv) == "4.50" }
        assertEquals("1400", app.text(R.id.mileage_tv))
    }
}

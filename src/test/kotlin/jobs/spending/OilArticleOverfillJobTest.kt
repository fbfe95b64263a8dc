package jobs.spending

import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * In the oil form the oil is found by its article number, and a top-up that brings
 * the top-ups since the last change to a litre or more shows the overfill warning.
 */
@RunWith(RobolectricTestRunner::class)
class OilArticleOverfillJobTest {
    private val app = SpendingApp()

    @After
    fun close() = app.close()

    @Test
    fun articleFoundAndOverfillWarned() {
        // Half a litre topped up yesterday, entered on another phone.
        app.call("POST", "spendings/oil", """{"car_id":${app.carId},"date":${System.currentTimeMillis() / 1000 - 86400},
            "mileage":1100,"is_full_bleed":false,"liters":0.5,"oil_price":6}""")
        app.launch()
        app.openForm(R.id.nortetor_oil_ib, "TalsaTecFragment")
        app.click(R.id.talsatec_show_add_info_ib)
        val article = app.activity.findViewById<AutoCompleteTextView>(R.id.talsatec_article_actv)
        article.setText("aurol")
        Launch.until { (article.adapter?.count ?: 0) > 0 }
        article.adapter.getView(0, null, article.parent as ViewGroup).performClick()
        Launch.idle()
        assertEquals("Aurolube", app.text(R.id.talsatec_brand_tiet))
        assertEquals("5W-30", app.text(R.id.talsatec_viscosity_tiet))

        app.type(R.id.talsatec_mileage_tiet, "1400")
        app.type(R.id.talsatec_liters_fill_tiet, "0.7")
        app.type(R.id.talsatec_oil_price_tiet, "9")
        app.click(R.id.talsatec_partial_fill_b)
        app.click(R.id.talsatec_save_b)
        // 0.5 + 0.7 litres since the last change: the warning.
        Launch.until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.warning_title_tv)?.text?.toString() ==
            app.activity.getString(R.string.statistic_warning_much_topup_info_title) }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.first_b).performClick()
        Launch.until { app.screen()?.javaClass?.simpleName != "TalsaTecFragment" }

        val saved = app.serverItems().first()
        assertEquals(2, app.serverItems().size)
        assertEquals(9.0, saved["total_currency"].asDouble, 0.0)
        Launch.until { Launch.db { it.getOilSpendingsForCar(app.carId) }.any { it.article == "AL-5W30-4" } }
        assertEquals("Aurolube", Launch.db { it.getOilSpendingsForCar(app.carId) }.single { it.article == "AL-5W30-4" }.brand)
    }
}

package jobs.settings

import android.view.View
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Issue 20.5: miles instead of kilometres are kept on the device, a new currency on the server. */
@RunWith(RobolectricTestRunner::class)
class UnitsJobTest {

    @Test
    fun milesKeptAndCurrencySavedOnServer() {
        val token = Drive.signIn()
        Drive.launch().use { controller ->
            val activity = controller.get()
            Drive.tab(activity, R.id.bm_5)
            Drive.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(6).performClick()
            Drive.shows(activity, "SettingsFragment")
            Drive.click(activity, R.id.settings_unit_measurement_title_tv)
            Drive.shows(activity, "MeasurementsFragment")

            Drive.click(activity, R.id.miles_b)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()
            assertEquals("mi", Drive.facade.getUnits())

            Drive.until("the account's currency") { Drive.screen(activity)!!.requireView().findViewById<View>(R.id.measurements_chf_b).isShown }
            Drive.click(activity, R.id.measurements_chf_b)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()
            Drive.until("the currency on the server") {
                Drive.api("GET", "api/user/currency", token = token).getAsJsonObject("data")["currency"].asString == "CHF"
            }
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

/*
 * Signs in first, then changes both settings on the measurements screen. Each change goes through
 * a dialog whose second button confirms it. The units choice is read back from the facade at once,
 * while the currency is polled from the server until its save shows up.
 */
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

/** Miles instead of kilometres are kept on the device, a new currency on the server. */
@RunWith(RobolectricTestRunner::class)
class UnitsJobTest {

    @Test
    fun milesKeptAndCurrencySavedOnServer() {
        // The token is kept so the server can be queried as this user at the end.
        val token = Drive.signIn()
        Drive.launch().use { controller ->
            val activity = controller.get()
            Drive.openSettings(activity)
            Launch.click(activity, R.id.settings_unit_measurement_title_tv)
            Launch.shows(activity, "MeasurementsFragment")

            Launch.click(activity, R.id.miles_b)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()
            // No wait comes before this check, so the unit must already be stored when the dialog
            // click returns.
            assertEquals("mi", Launch.facade.getUnits())

            // The click waits until the currency button is shown on the measurements screen.
            Launch.until("the account's currency") { Launch.shownScreen(activity)!!.requireView().findViewById<View>(R.id.measurements_chf_b).isShown }
            Launch.click(activity, R.id.measurements_chf_b)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()
            Launch.until("the currency on the server") {
                // The server wraps the value in a data object; the GET repeats until the saved
                // code reads CHF.
                Launch.call("GET", "user/currency", token = token).getAsJsonObject("data")["currency"].asString == "CHF"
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

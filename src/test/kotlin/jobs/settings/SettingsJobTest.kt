/*
 * Walks the settings list as a guest. Each row is clicked, its screen checked by name, and back
 * must return to the settings screen before the next row, so one row that fails to return breaks
 * every later step. The last row then has to lead to the auth screen.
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

/** The More tab's settings item, and each settings item opening its screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    @Test
    fun moreTabOpensSettingsAndEachItemItsScreen() {
        Drive.launch().use { controller ->
            val activity = controller.get()
            Drive.openSettings(activity)

            // Pairs each row's view id with the simple class name of the screen it must open; the
            // list order is the order of the visits.
            val items = listOf(
                R.id.settings_notification_title_tv to "NotificationFragment",
                R.id.settings_app_rate_title_tv to "RateAppFragment",
                R.id.settings_unit_measurement_title_tv to "MeasurementsFragment",
                R.id.settings_tracking_title_tv to "TrackingSettingsFragment",
                R.id.settings_about_autoclub_title_tv to "ZenraNoFragment",
                R.id.settings_privacy_policy_title_tv to "PrivacyPolicyFragment",
            )
            for ((id, screen) in items) {
                Launch.click(activity, id)
                Launch.shows(activity, screen)
                Launch.back(activity)
                Launch.shows(activity, "SettingsFragment")
            }
            // A guest has no account to sign out of: the last row registers.
            Launch.until("the register row") {
                // The test polls until the icon is visible instead of asserting at once; !! fails
                // the test if no screen is shown.
                Launch.shownScreen(activity)!!.requireView().findViewById<View>(R.id.settings_register_out_iv).visibility == View.VISIBLE
            }
            Launch.tap(Launch.shownScreen(activity)!!.requireView().findViewById(R.id.settings_log_out_title_tv))
            // The simple class name of the screen that Launch.shows returns is asserted, so this
            // check holds only if that screen is AuthFragment itself.
            assertEquals("AuthFragment", Launch.shows(activity, "AuthFragment").javaClass.simpleName)
        }
    }

    companion object {
        /**
         * Started once with the companion object and stopped after the class's last test.
         */
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

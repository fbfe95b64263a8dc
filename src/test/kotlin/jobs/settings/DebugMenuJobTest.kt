/*
 * Checks the debug menu's controls against the settings read through Launch.facade. Resetting
 * clears the tutorial flags set before launch, and the switch turns on forced tutorials. One
 * button backdates the last sync, and the mileage popup with no car chosen only shows a toast.
 */
package jobs.settings

import android.widget.Switch
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The debug menu resets and forces the tutorials and sets up the popups' conditions. */
@RunWith(RobolectricTestRunner::class)
class DebugMenuJobTest {

    @Test
    fun resetsAndForcesTutorialsAndArmsThePopups() {
        // Set before launch, so the reset has a shown flag to clear.
        Launch.facade.setTutorialManualsShowed(true)
        Drive.launch().use { controller ->
            val activity = controller.get()
            activity.onCarSettingsOpen()
            val menu = Launch.shows(activity, "DebugMenuFragment").requireView()

            Launch.click(activity, R.id.resetTutorialsButton)
            assertFalse(Launch.facade.isTutorialMoreShowed())
            assertFalse(Launch.facade.isTutorialManualsShowed())

            menu.findViewById<Switch>(R.id.showTutorialsSwitch).performClick()
            assertTrue(Launch.facade.isDebugTutorialsEnabled())

            Launch.click(activity, R.id.welcomeBackPopupButton)
            // Today minus 30 days at 00:00, counted as UTC and given in epoch seconds.
            assertEquals(LocalDate.now().minusDays(30).atStartOfDay().toEpochSecond(ZoneOffset.UTC), Launch.facade.getLastSyncTime())

            // Without a car chosen in the spinner, the mileage popup asks for one.
            Launch.click(activity, R.id.updateMileagePopupButton)
            assertEquals("Select car", ShadowToast.getTextOfLatestToast())
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

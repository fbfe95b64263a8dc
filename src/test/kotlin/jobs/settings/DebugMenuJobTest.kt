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

/** Issue 20.8: the debug menu resets and forces the tutorials and sets up the popups' conditions. */
@RunWith(RobolectricTestRunner::class)
class DebugMenuJobTest {

    @Test
    fun resetsAndForcesTutorialsAndArmsThePopups() {
        Drive.facade.setTutorialManualsShowed(true)
        Drive.launch().use { controller ->
            val activity = controller.get()
            activity.onCarSettingsOpen()
            val menu = Drive.shows(activity, "DebugMenuFragment").requireView()

            Drive.click(activity, R.id.resetTutorialsButton)
            assertFalse(Drive.facade.isTutorialMoreShowed())
            assertFalse(Drive.facade.isTutorialManualsShowed())

            menu.findViewById<Switch>(R.id.showTutorialsSwitch).performClick()
            assertTrue(Drive.facade.isDebugTutorialsEnabled())

            Drive.click(activity, R.id.welcomeBackPopupButton)
            assertEquals(LocalDate.now().minusDays(30).atStartOfDay().toEpochSecond(ZoneOffset.UTC), Drive.facade.getLastSyncTime())

            // Without a car chosen in the spinner, the mileage popup asks for one.
            Drive.click(activity, R.id.updateMileagePopupButton)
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

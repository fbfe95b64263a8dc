package de.lanvivex.club

import android.os.Looper
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On a fresh install the launcher's intent shows the splash, then the GDPR agreement. */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    @Test
    fun freshInstallShowsSplashThenGdprAgreement() {
        Robolectric.buildActivity(MasterActivity::class.java, Launch.launcherIntent()).setup().use { controller ->
            val activity = controller.get()
            // Right after setup no main-looper time has passed, so the splash is the screen shown.
            assertEquals("app.splash.SplashFragment", Launch.shownScreen(activity)?.javaClass?.name)

            // Moving the main looper's clock forward by SPLASH_MILLIS lets the splash's delayed
            // step run, which replaces it with the GDPR agreement.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launch.SPLASH_MILLIS))
            assertEquals("app.gdpr.GdprAgreementFragment", Launch.shownScreen(activity)?.javaClass?.name)
        }
    }

    companion object {
        /**
         * The server starts once, when the companion is first initialised, and is shared by the
         * test.
         */
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

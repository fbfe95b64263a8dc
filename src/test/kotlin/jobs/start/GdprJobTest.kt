package jobs.start

import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 14.1: the GDPR agreement's choice is kept and the launch goes on to onboarding, also on the next start. */
@RunWith(RobolectricTestRunner::class)
class GdprJobTest {

    private fun choose(button: Int, allowed: Boolean) {
        Launch.launch().use { controller ->
            Launch.shows(controller.get(), "GdprAgreementFragment")
            Launch.click(controller.get(), button)
            Launch.shows(controller.get(), "OnboardingFragment")
        }
        assertEquals(mapOf("appsflyer" to allowed, "firebase" to allowed, "crashlytics" to allowed), Launch.facade.getTrackingSettings())
        // The next start asks no more.
        Launch.launch().use { Launch.shows(it.get(), "OnboardingFragment") }
    }

    @Test
    fun agreeToAll() = choose(R.id.agree_all_b, true)

    @Test
    fun rejectAll() = choose(R.id.reject_all_tv, false)

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

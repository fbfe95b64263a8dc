package jobs.start

import de.lanvivex.club.Launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The GDPR agreement's choice is kept and the launch goes on to onboarding, also on the next start;
 * Each choice shows its word and is chosen by it.
 */
@RunWith(RobolectricTestRunner::class)
class GdprJobTest {

    private fun choose(word: String, allowed: Boolean) {
        Launch.launch().use { controller ->
            val gdpr = Launch.shows(controller.get(), "GdprAgreementFragment").requireView()
            val texts = Launch.visibleTexts(gdpr)
            assertTrue(texts.toString(), texts.containsAll(listOf("Agree to all", "Agree", "Manage preferences", "Reject all")))
            Launch.clickText(gdpr, word)
            Launch.shows(controller.get(), "OnboardingFragment")
        }
        assertEquals(mapOf("appsflyer" to allowed, "firebase" to allowed, "crashlytics" to allowed), Launch.facade.getTrackingSettings())
        // The next start asks no more.
        Launch.launch().use { Launch.shows(it.get(), "OnboardingFragment") }
    }

    @Test
    fun agreeToAll() = choose("Agree to all", true)

    @Test
    fun rejectAll() = choose("Reject all", false)

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

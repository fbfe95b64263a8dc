package jobs.start

import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On the welcome screen, "continue as a guest" keeps a local guest user and goes on to adding a car;
 * The screen's title and choices show their words.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeJobTest {

    @Test
    fun continueAsGuest() {
        Launch.firstStart().use { controller ->
            val activity = controller.get()
            val texts = Launch.visibleTexts(Launch.shownScreen(activity)!!.requireView())
            assertTrue(texts.toString(), texts.containsAll(listOf("Welcome", "Continue as guest", "Register or sign in")))
            Launch.clickText(Launch.shownScreen(activity)!!.requireView(), "Continue as guest")
            // A guest without cars is asked for one first.
            Launch.shows(activity, "AddNewCarFragment")
        }
        val guest = Launch.db { it.getUser() }!!
        assertTrue("a local id: ${guest.serverId}", guest.serverId < 0)
        assertEquals("" to null, guest.email to guest.token)
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

/*
 * Checks the poll on the manuals tab: it is fetched, shown after the tab's tour, recorded locally
 * as shown, answered, and the answer reaches the server. The test skips the tour, then advances
 * the main looper so that delayed work runs without a real wait. pollsOnServer asks the server
 * which polls remain for the TutorialsMain screen, and the count falling to 0 confirms the answer.
 * The class shares one server from the companion object, which is stopped after the last test.
 */
package jobs.content

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import java.time.Duration
import jobs.settings.Drive
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The manuals tab's poll is fetched, shown once, answered, and the answer reaches the server. */
@RunWith(RobolectricTestRunner::class)
class PollJobTest {

    /**
     * Counts the polls the server still lists for TutorialsMain. The answer is taken as received
     * once this count drops to 0.
     */
    private fun pollsOnServer() = Launch.call("POST", "questions", """{"screen":"TutorialsMain"}""").getAsJsonArray("data").size()

    @Test
    fun manualsPollShownOnceAndAnswered() {
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_4)
            Launch.shows(activity, "ManualsFragment")
            // The poll waits for the tab's tour to end.
            val tour = activity.findViewById<View>(R.id.tutorial_layout_tv)
            Launch.until("the manuals tour") { tour.visibility == View.VISIBLE }
            tour.findViewById<View>(R.id.skip).performClick()
            // Moves the main looper five seconds ahead in virtual time, so that work delayed after
            // the tour runs within the test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

            val poll = Launch.shows(activity, "PollFragment").requireView()
            assertTrue(Launch.visibleTexts(poll).containsAll(listOf("Which manuals do you miss?", "Electrics", "Bodywork")))
            // The shown ids come back as boxed numbers of unknown type, so each one is widened to
            // Long before the list is compared with listOf(3L).
            Launch.until("the poll recorded as shown") { Launch.facade.getShowedPolls("TutorialsMain").map { (it as Number).toLong() } == listOf(3L) }
            // Picks the first answer's radio button before submitting; without a choice, the
            // server count would not show an answer.
            poll.findViewById<ViewGroup>(R.id.answers_container).getChildAt(0).findViewById<View>(R.id.answer_rb).performClick()
            poll.findViewById<View>(R.id.submit_button).performClick()
            Launch.until("the answer on the server") { pollsOnServer() == 0 }
            // After a successful submit, the poll screen gives way to the manuals tab again.
            Launch.shows(activity, "ManualsFragment")
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

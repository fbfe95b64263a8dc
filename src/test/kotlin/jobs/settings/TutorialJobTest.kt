/*
 * Checks the More tab's tour on a first visit. The tour view is looked up once and its title is
 * read through a local helper. Next, then skip are pressed, and the skip is checked both on screen
 * and in the facade's flag. A trip to settings and back must not bring the tour back.
 */
package jobs.settings

import android.view.View
import android.widget.TextView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The More tab's tour on a first visit, with next and skip, recorded and not shown again. */
@RunWith(RobolectricTestRunner::class)
class TutorialJobTest {

    @Test
    fun moreTourShownOnceWithNextAndSkip() {
        Launch.launch().use { controller ->
            val activity = controller.get()
            // This view is found once in the activity's view tree, and the same view is checked
            // again after the round trip to settings.
            val tour = activity.findViewById<View>(R.id.tutorial_layout_tv)
            fun title() = tour.findViewById<TextView>(R.id.title).text.toString()

            Launch.tab(activity, R.id.bm_5)
            Launch.shows(activity, "MoreFragment")
            Launch.until("the tour") { tour.visibility == View.VISIBLE }
            assertEquals(activity.getString(R.string.tip_more_recommendations_title), title())
            tour.findViewById<View>(R.id.next).performClick()
            assertEquals(activity.getString(R.string.tip_more_parts_online_title), title())
            tour.findViewById<View>(R.id.skip).performClick()
            assertEquals(View.GONE, tour.visibility)
            // Skipping hides the view and also records the tour as shown in the facade.
            assertTrue(Launch.facade.isTutorialMoreShowed())

            // The More screen's items are found by view tag; the next step needs the item tagged 6
            // to open SettingsFragment.
            Launch.shownScreen(activity)!!.requireView().findViewWithTag<View>(6).performClick()
            Launch.shows(activity, "SettingsFragment")
            Launch.back(activity)
            Launch.shows(activity, "MoreFragment")
            // This waits until the item tagged 8 is shown, so the screen has laid out its items
            // again. Without the wait, tour.isShown could be false only because nothing is drawn
            // yet.
            Launch.until("the More tab's items") { Launch.shownScreen(activity)!!.requireView().findViewWithTag<View>(8)?.isShown == true }
            assertFalse(tour.isShown)
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

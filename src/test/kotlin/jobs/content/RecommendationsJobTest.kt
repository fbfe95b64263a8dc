/*
 * Opens the recommendations from the More tab for a user whose car has engine 1000. It waits for a
 * category, opens it, opens one recommendation and checks that its parts screen lists a part.
 * tapText finds a visible text and clicks the nearest clickable view around it, because rows take
 * clicks on their container rather than on the text. The class shares one server, started by the
 * companion object and stopped after the last test.
 */
package jobs.content

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import jobs.settings.Drive
import org.junit.AfterClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recommendations for the car's engine, and a recommendation's parts. */
@RunWith(RobolectricTestRunner::class)
class RecommendationsJobTest {

    /** Taps the row that shows [text]: the nearest clickable view around that text. */
    private fun tapText(root: View, text: String) {
        // Depth-first search that returns the first shown TextView whose text matches exactly.
        // isShown skips views that are hidden themselves or inside a hidden parent.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no shown text matches.
        var view = find(root)!!
        // Climbs parents until a view has a click listener. If none does, the cast fails at the
        // top, where the parent is not a View.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    @Test
    fun engineRecommendationsAndTheirParts() {
        Drive.signIn(engineId = 1000)
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_5)
            // The More entry with tag 0 is the one expected to open the recommendations.
            Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(0).performClick()
            val list = Launch.shows(activity, "RecommendationsFragment").requireView()
            val pager = list.findViewById<ViewGroup>(R.id.recommendations_vp)
            // The message lambda is built only when the wait fails; it adds the pager's size, page
            // count and rows per page to show why no category appeared.
            Launch.until({ "the engine's recommendations in ${Launch.visibleTexts(list)} pager ${pager.width}x${pager.height} pages ${pager.childCount} " +
                "rows ${(0 until pager.childCount).map { (pager.getChildAt(it) as ViewGroup).childCount }}" }) { "Oil and fluids" in Launch.visibleTexts(list) }
            // With a car for engine 1000, the add-car button next to the list must be hidden.
            Launch.until("no add-car button beside the car's recommendations") { !list.findViewById<View>(R.id.add_car_b).isShown }
            tapText(list, "Oil and fluids")
            Launch.until("the category's recommendations") { "Engine oil and filter" in Launch.visibleTexts(list) }
            tapText(list, "Engine oil and filter")

            val parts = Launch.shows(activity, "RecommendationGenericsFragment").requireView()
            // The message lambda lists the texts that were shown, in case the part never appears.
            Launch.until({ "the parts in ${Launch.visibleTexts(parts)}" }) { "Engine oil" in Launch.visibleTexts(parts) }
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

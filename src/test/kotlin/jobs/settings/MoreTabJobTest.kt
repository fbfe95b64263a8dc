/*
 * Walks the More tab as a guest. The profile item (tag 8) opens a sign-in prompt. Then each listed
 * item is tapped by its view tag and must open the named screen. Items whose screens offer to add
 * a car when there is none are also checked for that button.
 */
package jobs.settings

import android.view.View
import android.widget.TextView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A guest's profile item asks to sign in; the More tab's items open their screens. */
@RunWith(RobolectricTestRunner::class)
class MoreTabJobTest {

    @Test
    fun guestIsAskedToSignInAndItemsOpenTheirScreens() {
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_5)
            Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(8).performClick()
            val prompt = ShadowDialog.getLatestDialog()
            assertEquals(activity.getString(R.string.profile_sign_in_message), prompt.findViewById<TextView>(R.id.warning_message_tv).text.toString())
            // Taps the prompt's first button before going on to the items.
            prompt.findViewById<View>(R.id.first_b).performClick()

            val items = listOf(
                0 to "RecommendationsFragment", 2 to "DraveFenFragment", 3 to "ForumFragment",
                4 to "NotificationsCenterFragment", 6 to "SettingsFragment", 7 to "GarageFragment",
                1 to "RemindersListFragment",
            )
            // With no car, these screens offer one.
            val carButtons = mapOf(0 to R.id.add_car_b, 2 to R.id.add_car_btn, 1 to R.id.add_car_b)
            // Tag 1 comes last and is not followed by back, so the reminders list stays shown when
            // the loop ends.
            for ((tag, screen) in items) {
                Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(tag).performClick()
                val shown = Launch.shows(activity, screen).requireView()
                // Only tags in carButtons are checked for a button; the others just need their
                // screen to show.
                carButtons[tag]?.let { Launch.until("$screen to offer a car") { shown.findViewById<View>(it).isShown } }
                if (tag != 1) Launch.back(activity)
            }
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

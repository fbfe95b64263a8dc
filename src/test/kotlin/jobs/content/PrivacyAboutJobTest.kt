/*
 * Walks from the More tab into settings, checks the privacy policy page in its web view, returns
 * with back and checks the opening of the about text. The class shares one server, started by the
 * companion object and stopped after the last test.
 */
package jobs.content

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import jobs.settings.Drive
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From More and settings, the privacy policy shows the server's page, and about its text. */
@RunWith(RobolectricTestRunner::class)
class PrivacyAboutJobTest {

    @Test
    fun privacyPolicyFromServerAndAboutText() {
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_5)
            // The More entry with tag 6 is the one this test expects to open settings.
            Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(6).performClick()
            Launch.shows(activity, "SettingsFragment")

            Launch.click(activity, R.id.settings_privacy_policy_title_tv)
            val web = Launch.shows(activity, "PrivacyPolicyFragment").requireView().findViewById<WebView>(R.id.privacy_wv)
            // The policy is loaded as data with a base URL, not by URL, so the test waits for the
            // shadow's record of that call and then searches its HTML.
            Launch.until("the policy page") { shadowOf(web).lastLoadDataWithBaseURL != null }
            assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<h1>Privacy policy</h1>"))

            // Back must return to settings, because the about entry is opened from there.
            Launch.back(activity)
            Launch.shows(activity, "SettingsFragment")
            Launch.click(activity, R.id.settings_about_autoclub_title_tv)
            val about = Launch.shows(activity, "ZenraNoFragment").requireView().findViewById<TextView>(R.id.about_text_tv)
            // Only the start of the about text is compared, so any text after it can change
            // without failing the test.
            assertTrue(about.text.toString().startsWith("Car Club keeps track of your cars"))
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

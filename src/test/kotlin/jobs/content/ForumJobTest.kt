/*
 * Checks that the More tab's forum entry loads the forum's base URL, with fixed query parameters,
 * into its web view and sends the session token as an app-token header. Drive signs the user in
 * before launch, so a token is already stored when the forum opens. All tests in the class share
 * one server, which the companion object starts and stopServer stops after the last test.
 */
package jobs.content

import android.view.View
import android.webkit.WebView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import jobs.settings.Drive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab's forum opens the forum's address in the web view, with the app token. */
@RunWith(RobolectricTestRunner::class)
class ForumJobTest {

    @Test
    fun forumLoadsItsAddressWithTheAppToken() {
        Drive.signIn()
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_5)
            Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(3).performClick()
            val web = Launch.shows(activity, "ForumFragment").requireView().findViewById<WebView>(R.id.forum_wv)
            // Both assertions read the shadow's record of the last load, so they must wait until a
            // load carrying an app-token header has happened.
            Launch.until("the forum page with the app's token") { shadowOf(web).lastAdditionalHttpHeaders?.get("app-token") != null }
            assertEquals(activity.getString(R.string.forum_base_url) + "/forum?utm_source=App&utm_medium=forum_android&utm_campaign=44123",
                shadowOf(web).lastLoadedUrl)
            // The header holds the stored token without its "bearer " prefix: a stored "bearer
            // abc" must arrive as "abc". The !! fails the test if no token was stored.
            assertEquals(Launch.db { it.getSessionToken() }!!.replace("bearer ", ""), shadowOf(web).lastAdditionalHttpHeaders["app-token"])
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

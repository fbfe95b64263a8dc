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

/** Issue 19.7: the More tab's forum opens the forum's address in the web view, with the app token. */
@RunWith(RobolectricTestRunner::class)
class ForumJobTest {

    @Test
    fun forumLoadsItsAddressWithTheAppToken() {
        Drive.signIn()
        Drive.launch().use { controller ->
            val activity = controller.get()
            Drive.tab(activity, R.id.bm_5)
            Drive.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(3).performClick()
            val web = Drive.shows(activity, "ForumFragment").requireView().findViewById<WebView>(R.id.forum_wv)
            Drive.until("the forum page") { shadowOf(web).lastLoadedUrl != null }
            assertEquals(activity.getString(R.string.forum_base_url) + "/forum?utm_source=App&utm_medium=forum_android&utm_campaign=44123",
                shadowOf(web).lastLoadedUrl)
            assertEquals(Drive.io { Drive.facade.getSessionToken() }!!.replace("bearer ", ""), shadowOf(web).lastAdditionalHttpHeaders["app-token"])
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

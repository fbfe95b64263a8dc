package jobs.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.services.FMService
import kotlin.concurrent.thread
import notifications.NotificationAdapter
import org.junit.AfterClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A badge push updates the More tab's count; a push with title and body is
 * kept and shows in the notifications centre beside the forum's entries from the forum's server;
 * the forum entry seen there is marked viewed on the forum's server; the All tab lists both.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsCentreJobTest {

    /** As Firebase delivers a message: on a worker thread of the app's messaging service. */
    private fun deliver(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(FMService::class.java).create().get()
        val bundle = Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }
        thread { service.onMessageReceived(RemoteMessage(bundle)) }.join()
    }

    @Test
    fun pushesReachBadgeAndCentreBesideForumEntries() {
        val token = Drive.signIn()
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_5)
            val more = Launch.shows(activity, "MoreFragment").requireView()
            val badge = more.findViewWithTag<View>(4).findViewById<TextView>(R.id.more_badge_tv)

            Launch.until("the unread count from the forum's server") { badge.isShown }
            deliver("type" to "notification_center_badge", "count" to "3")
            Launch.until({ "the badge, shown: ${badge.isShown} ${badge.text}" }) { badge.isShown && badge.text.toString() == "3" }

            deliver("gcm.n.e" to "1", "gcm.n.title" to "Mileage", "gcm.n.body" to "Time to update the mileage", "type" to "UpdateMileage")
            more.findViewWithTag<View>(4).performClick()
            val centre = Launch.shows(activity, "NotificationsCenterFragment").requireView()
            Launch.until({ "the push and forum entries in ${Launch.visibleTexts(centre)}" }) {
                Launch.visibleTexts(centre).containsAll(listOf("Time to update the mileage", "See the oil capacity table in the first post."))
            }
            // The All tab (the first) lists the pushes and the forum's entries.
            val all = Launch.shownScreen(activity)!!.childFragmentManager.findFragmentByTag("f0")!!.requireView()
                .findViewById<RecyclerView>(R.id.notifications_rv)
            fun kinds() = (all.adapter as NotificationAdapter).getNotifications().map { it.javaClass.simpleName }.toSet()
            Launch.until({ "push and forum entries on the All tab: ${kinds()}" }) {
                kinds() == setOf("PushNotificationHistoryItem", "ForumHistoryItem")
            }
            Launch.until("the shown forum entry marked viewed on the forum's server") {
                502L !in Launch.call("GET", "notifications/new", token = token, under = "forum/").getAsJsonObject("data").getAsJsonArray("ids").map { it.asLong }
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

package jobs.settings

import androidx.appcompat.widget.SwitchCompat
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.services.FMService
import de.lanvivex.club.ui.screens.notification.NotificationFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The device's new push token is kept; the notification
 * settings show the switches as kept, save both on the server as shown and register that token there.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobTest {

    @Test
    fun switchesSavedOnServerAndDeviceTokenRegistered() {
        val token = Drive.signIn()
        Robolectric.buildService(FMService::class.java).create().get().onNewToken("device-1")
        assertEquals("device-1", Launch.facade.getDeviceToken())
        fun server() = Launch.call("GET", "user/settings/notifications", token = token).getAsJsonObject("data")
            .let { it["is_email"].asBoolean to it["is_push"].asBoolean }
        fun stored() = Launch.facade.isEmailNotificationsEnabled() to Launch.facade.getNotificationsAllowed()
        assertEquals(true to true, server())

        Drive.launch().use { controller ->
            val activity = controller.get()
            Drive.openSettings(activity)
            Launch.click(activity, R.id.settings_notification_title_tv)
            val fragment = Launch.shows(activity, "NotificationFragment") as NotificationFragment
            val screen = fragment.requireView()
            val email = screen.findViewById<SwitchCompat>(R.id.notification_email_switch)
            val push = screen.findViewById<SwitchCompat>(R.id.notification_push_switch)
            // Both switches show what the phone keeps from the server.
            Launch.until({ "the settings from the server: e-mail ${email.isChecked}, push ${push.isChecked}" }) { email.isChecked && push.isChecked }

            // Each switch sends both values as shown; the phone keeps what the server confirmed.
            fun saved(shown: Pair<Boolean, Boolean>) = Launch.until({ "saved $shown: server ${server()}, phone ${stored()}" }) {
                server() == shown && stored() == shown && !fragment.contentViewModel.selected && !fragment.contentViewModel.visible
            }
            email.performClick()
            saved(false to true)
            push.performClick()
            saved(false to false)
            push.performClick()
            saved(false to true)
            // Unregistering succeeds only for a registered token.
            Launch.until("the device token registered") {
                runCatching { Launch.call("DELETE", "user/settings/notifications/device-token?token=device-1", token = token) }.isSuccess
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

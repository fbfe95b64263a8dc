package jobs.settings

import androidx.appcompat.widget.SwitchCompat
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.services.FMService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Issue 20.1 and 20.3 (new token): the device's new push token is kept; the notification settings
 * save the e-mail and push switches on the server and register that token there.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobTest {

    @Test
    fun switchesSavedOnServerAndDeviceTokenRegistered() {
        val token = Drive.signIn()
        Robolectric.buildService(FMService::class.java).create().get().onNewToken("device-1")
        assertEquals("device-1", Launch.facade.getDeviceToken())
        fun server() = Launch.call("GET", "user/settings/notifications", token = token).getAsJsonObject("data")
        val emailBefore = server()["is_email"].asBoolean

        Drive.launch().use { controller ->
            val activity = controller.get()
            Drive.openSettings(activity)
            Launch.click(activity, R.id.settings_notification_title_tv)
            val screen = Launch.shows(activity, "NotificationFragment").requireView()
            val email = screen.findViewById<SwitchCompat>(R.id.notification_email_switch)
            val push = screen.findViewById<SwitchCompat>(R.id.notification_push_switch)
            Launch.until("the settings from the server") { email.isChecked == emailBefore }

            email.performClick()
            Launch.until("e-mail saved on the server") { server()["is_email"].asBoolean == !emailBefore }
            if (push.isChecked) push.performClick()
            push.performClick()
            Launch.until("push saved on the server") { push.isChecked && server()["is_push"].asBoolean }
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

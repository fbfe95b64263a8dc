package jobs.settings

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 14.7 and 14.8: signing out from the settings, and deleting the profile, leave a guest. */
@RunWith(RobolectricTestRunner::class)
class AccountEndJobTest {

    private fun openSettings(activity: MasterActivity) {
        Drive.tab(activity, R.id.bm_5)
        Drive.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(6).performClick()
        Drive.shows(activity, "SettingsFragment")
        // The account's row reads "log out" once the settings know the user is signed in.
        Drive.until("the log-out row") {
            Drive.screen(activity)!!.requireView().findViewById<View>(R.id.settings_register_out_iv).visibility == View.GONE
        }
    }

    /** Whether the stand-in server still takes [token]. */
    private fun accepted(token: String) = runCatching { Drive.api("GET", "api/auth/me", token = token) }.isSuccess

    @Test
    fun logOutClearsTheSessionAndLeavesAGuest() {
        Drive.signIn()
        // The app's own session, as its log-in stored it ("Bearer <token>").
        val token = Drive.io { Drive.facade.getSessionToken() }!!.substringAfter(' ')
        Drive.launch().use { controller ->
            val activity = controller.get()
            openSettings(activity)
            Drive.click(activity, R.id.settings_log_out_title_tv)
            Drive.until("a guest") { Drive.io { Drive.facade.isGuest() } }
            assertFalse(accepted(token))
            // The app starts over as on a fresh launch.
            Drive.shows(activity, "OnboardingFragment")
        }
    }

    @Test
    fun passwordConfirmsDeletionAndAFreshGuestFollows() {
        val email = "leaver${System.nanoTime()}@example.org"
        val token = Drive.signIn(email = email)
        Drive.launch().use { controller ->
            val activity = controller.get()
            openSettings(activity)
            Drive.click(activity, R.id.settings_change_password_title_tv)
            Drive.shows(activity, "RestorePasswordFragment")
            Drive.click(activity, R.id.delete_profile_tv)
            Drive.shows(activity, "DeleteProfileFragment")
            Drive.click(activity, R.id.delete_profile_b)
            val screen = Drive.shows(activity, "DeleteProfileConfirmationFragment").requireView()
            val password = screen.findViewById<EditText>(R.id.password_tiet)
            val field = screen.findViewById<TextInputLayout>(R.id.password_til)

            password.setText("wrong12")
            Drive.click(activity, R.id.delete_profile_b)
            Drive.until("the wrong password's error") { field.error?.toString() == activity.getString(R.string.password_error) }
            assertTrue(accepted(token))

            password.setText("secret1")
            Drive.click(activity, R.id.delete_profile_b)
            Drive.until("a fresh guest") { Drive.io { Drive.facade.isGuest() } }
            assertFalse(accepted(token))
            val guest = Drive.io { Drive.facade.getUser() }!!
            assertNull(guest.token)
            assertTrue(guest.serverId < 0)
            assertFalse(runCatching {
                Drive.api("POST", "api/auth/login", """{"email":"$email","password":"secret1"}""")
            }.isSuccess)
            Drive.shows(activity, "OnboardingFragment")
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

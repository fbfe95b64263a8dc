/*
 * Ends a signed-in session from the settings in two ways and checks that the app falls back to a
 * guest: logging out, and deleting the profile after a password check. Both tests share one
 * server, held in the companion object, started once for the class and stopped after its last
 * test, so each test signs in with its own account. Each test confirms that the server stops
 * accepting the old token and that the app returns to onboarding.
 */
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

/** Signing out from the settings, and deleting the profile, leave a guest. */
@RunWith(RobolectricTestRunner::class)
class AccountEndJobTest {

    private fun openSettings(activity: MasterActivity) {
        Drive.openSettings(activity)
        // The account's row reads "log out" once the settings know the user is signed in.
        Launch.until("the log-out row") {
            // settings_register_out_iv being gone is the sign that the settings have loaded the
            // signed-in user.
            Launch.shownScreen(activity)!!.requireView().findViewById<View>(R.id.settings_register_out_iv).visibility == View.GONE
        }
    }

    /** Whether the stand-in server still takes [token]. */
    private fun accepted(token: String) = runCatching { Launch.call("GET", "auth/me", token = token) }.isSuccess

    @Test
    fun logOutClearsTheSessionAndLeavesAGuest() {
        Drive.signIn()
        // The app's own session, as its log-in stored it ("Bearer <token>").
        val token = Launch.db { it.getSessionToken() }!!.substringAfter(' ')
        Drive.launch().use { controller ->
            val activity = controller.get()
            openSettings(activity)
            Launch.click(activity, R.id.settings_log_out_title_tv)
            Launch.until("a guest") { Launch.db { it.isGuest() } }
            assertFalse(accepted(token))
            // The app starts over as on a fresh launch.
            Launch.shows(activity, "OnboardingFragment")
        }
    }

    @Test
    fun passwordConfirmsDeletionAndAFreshGuestFollows() {
        // nanoTime keeps the address unique, since both tests create accounts on the shared
        // server.
        val email = "leaver${System.nanoTime()}@example.org"
        val token = Drive.signIn(email = email)
        Drive.launch().use { controller ->
            val activity = controller.get()
            openSettings(activity)
            Launch.click(activity, R.id.settings_change_password_title_tv)
            Launch.shows(activity, "RestorePasswordFragment")
            Launch.click(activity, R.id.delete_profile_tv)
            Launch.shows(activity, "DeleteProfileFragment")
            Launch.click(activity, R.id.delete_profile_b)
            val screen = Launch.shows(activity, "DeleteProfileConfirmationFragment").requireView()
            val password = screen.findViewById<EditText>(R.id.password_tiet)
            val field = screen.findViewById<TextInputLayout>(R.id.password_til)

            password.setText("wrong12")
            Launch.click(activity, R.id.delete_profile_b)
            // A wrong password shows the password error on the field and leaves the account in
            // place, so its token still works.
            Launch.until("the wrong password's error") { field.error?.toString() == activity.getString(R.string.password_error) }
            assertTrue(accepted(token))

            password.setText("secret1")
            Launch.click(activity, R.id.delete_profile_b)
            Launch.until("a fresh guest") { Launch.db { it.isGuest() } }
            assertFalse(accepted(token))
            val guest = Launch.db { it.getUser() }!!
            // The fresh guest has no token and a negative server id.
            assertNull(guest.token)
            assertTrue(guest.serverId < 0)
            // Logging in to the deleted account, with the password that just confirmed the
            // deletion, must fail.
            assertFalse(runCatching {
                Launch.call("POST", "auth/login", """{"email":"$email","password":"secret1"}""")
            }.isSuccess)
            Launch.shows(activity, "OnboardingFragment")
        }
    }

    companion object {
        /**
         * Started once for the class; both tests run against it.
         */
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

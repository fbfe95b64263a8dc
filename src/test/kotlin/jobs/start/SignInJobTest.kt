/*
 * Drives the welcome screen's register-or-sign-in path against a test server started once for the
 * class. Sign-in submits the e-mail, waits for the password step, then sends a wrong and a right
 * password; registration fills the repeated password before the password itself. Both paths end on
 * the add-car screen, and the stored user is then read from the database.
 */
package jobs.start

import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the welcome screen, sign-in refuses a wrong password with its error and stores the user on the right one; registration takes the app's shortest password. */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {

    /**
     * Each call sets the field and then presses the auth button, so every call moves the form on
     * by one step.
     */
    private fun type(activity: MasterActivity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
        Launch.click(activity, R.id.auth_b)
    }

    @Test
    fun wrongThenRightPassword() {
        Launch.online()
        val email = "owner@example.org"
        Launch.account(email)
        Launch.firstStart().use { controller ->
            val activity = controller.get()
            Launch.click(activity, R.id.register_signin_b)
            val auth = Launch.shows(activity, "AuthFragment").requireView()
            type(activity, R.id.email_tiet, email)
            val password = auth.findViewById<TextInputLayout>(R.id.password_til)
            Launch.until({ "the password step" }) { password.isShown }

            type(activity, R.id.password_tiet, "wrong12")
            // Polling lets the error arrive later; the check after it shows that a wrong password
            // leaves the app on AuthFragment.
            Launch.until({ "the password's error" }) { !password.error.isNullOrBlank() }
            // The server's reason, not the name of a field.
            assertEquals(activity.getString(R.string.password_error), password.error.toString())
            assertEquals("AuthFragment", Launch.shownScreen(activity)?.javaClass?.simpleName)

            type(activity, R.id.password_tiet, "secret1")
            // The account has no car yet: the app asks for one.
            Launch.shows(activity, "AddNewCarFragment")
        }
        val user = Launch.db { it.getUser() }!!
        assertEquals(email, user.email)
        // A positive server id and a token set a signed-in user apart from a guest, whose id
        // WelcomeJobTest checks to be negative.
        assertTrue("a server id and token", user.serverId > 0 && !user.token.isNullOrEmpty())
    }

    /** Registration takes the shortest password that the app allows. */
    @Test
    fun registrationTakesAFourCharacterPassword() {
        Launch.online()
        Launch.firstStart().use { controller ->
            val activity = controller.get()
            Launch.click(activity, R.id.register_signin_b)
            val auth = Launch.shows(activity, "AuthFragment").requireView()
            type(activity, R.id.email_tiet, "newcomer@example.org")
            Launch.until({ "the register step" }) { auth.findViewById<TextView>(R.id.password_repeat_tiet).isShown }
            // The repeat field is set without a click, so the single click in type submits both
            // four-character passwords together.
            auth.findViewById<TextView>(R.id.password_repeat_tiet).text = "Kw9m"
            type(activity, R.id.password_tiet, "Kw9m")
            Launch.shows(activity, "AddNewCarFragment")
        }
        assertEquals("newcomer@example.org", Launch.db { it.getUser() }!!.email)
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

package jobs.account

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.ralnelix.RestorePasswordFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.until
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.auth.AuthFragment
import newpassword.NewPasswordFragment
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import verifycode.VerifyCodeFragment

/** A forgotten password is restored by the mailed code from the sign-in screen, and changed from the settings. */
@RunWith(RobolectricTestRunner::class)
class PasswordJobTest {

    /**
     * Puts one character per field across the four digit fields. A shorter code leaves the rest
     * empty, so an empty string clears all four.
     */
    private fun typeCode(screen: View, code: String) =
        listOf(R.id.first_num_ed, R.id.second_num_ed, R.id.third_num_ed, R.id.fourth_num_ed)
            .forEachIndexed { i, id -> screen.findViewById<EditText>(id).setText(code.getOrNull(i)?.toString() ?: "") }

    /** The e-mail, the code the stand-in made for it (a wrong one first), and the new password. */
    private fun restore(activity: FragmentActivity, email: String, password: String) {
        waitForScreen<RestorePasswordFragment>(activity).requireView().findViewById<EditText>(R.id.email_tiet).setText(email)
        Launch.click(activity, R.id.send_recover_b)
        val verify = waitForScreen<VerifyCodeFragment>(activity).requireView()
        val code = server.recoveryCode(email)!!
        // Shifting each digit by one, wrapping 9 to 0, gives a code that differs in every place:
        // "1239" becomes "2340".
        typeCode(verify, code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        until("the wrong code's error") { verify.findViewById<View>(R.id.error_text).isShown }
        // Clearing the fields first means the right code is typed as fresh input rather than over
        // the wrong digits.
        typeCode(verify, "")
        typeCode(verify, code)
        val screen = waitForScreen<NewPasswordFragment>(activity).requireView()
        screen.findViewById<EditText>(R.id.password_tiet).setText(password)
        Launch.click(activity, R.id.send_new_pass_b)
        // Waits until the app has left the new-password screen, which is taken to mean the
        // password was accepted.
        until("the new password is taken") { Launch.shownScreen(activity) !is NewPasswordFragment }
    }

    /**
     * Counts as success only when call returns without throwing, so a refused login reads as
     * false.
     */
    private fun logsIn(email: String, password: String) =
        runCatching { call("POST", "auth/login", """{"email":"$email","password":"$password"}""") }.isSuccess

    @Test
    fun forgottenPasswordIsRestoredFromSignIn() {
        val email = "forgetful@example.org"
        Launch.account(email)
        Launch.online()
        Launch.firstStart().use { controller ->
            val activity = controller.get()
            Launch.click(activity, R.id.register_signin_b)
            val auth = waitForScreen<AuthFragment>(activity).requireView()
            auth.findViewById<EditText>(R.id.email_tiet).setText(email)
            Launch.click(activity, R.id.auth_b)
            // The forgot-password link shows only at the password step, after the e-mail was sent.
            until("the password step") { auth.findViewById<View>(R.id.forgot_password_tv).isShown }
            Launch.click(activity, R.id.forgot_password_tv)
            // An address that the server does not know opens the "user does not exist" dialog.
            waitForScreen<RestorePasswordFragment>(activity).requireView().findViewById<EditText>(R.id.email_tiet).setText("nobody@example.org")
            Launch.click(activity, R.id.send_recover_b)
            // Robolectric keeps the last dialog created. It is taken once it is showing.
            until("the unknown user's dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(Launch.find(dialog.window!!.decorView, activity.getString(R.string.register_failed_message)) != null)
            // The dialog's first button leads back to the restore screen, where restore types the
            // real address.
            dialog.findViewById<View>(R.id.first_b).performClick()
            restore(activity, email, "newpass1")
        }
        assertTrue(logsIn(email, "newpass1"))
        // The old password from account setup must no longer work.
        assertFalse(logsIn(email, "secret1"))
    }

    @Test
    fun passwordIsChangedFromTheSettings() {
        val email = "changer@example.org"
        Launch.account(email)
        // Starts the app already signed in, so the settings offer a password change.
        Launch.signedIn(email)
        Launch.facade.setTutorialMoreShowed(true)
        Launch.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_5)
            // The settings item on the More screen is found by its view tag 6.
            Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(6).performClick()
            val settings = Launch.shows(activity, "SettingsFragment").requireView()
            // The password row stays once the settings know the user is signed in.
            until("the signed-in settings") { settings.findViewById<View>(R.id.settings_register_out_iv).visibility == View.GONE }
            Launch.click(activity, R.id.settings_change_password_title_tv)
            restore(activity, email, "changed1")
        }
        assertTrue(logsIn(email, "changed1"))
        assertFalse(logsIn(email, "secret1"))
        // Changing the password must not leave the app as a guest.
        assertFalse("still signed in", db { it.isGuest() })
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

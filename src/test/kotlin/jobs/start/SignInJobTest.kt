package jobs.start

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Issue 14.5: from the welcome screen, sign-in refuses a wrong password with its error and stores the user on the right one. */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {

    private fun type(activity: MasterActivity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
        Launch.click(activity, R.id.auth_b)
    }

    @Test
    fun wrongThenRightPassword() {
        online()
        val email = "owner@example.org"
        post("api/auth/register", """{"email":"$email","password":"secret1","password_confirmation":"secret1"}""")
        Launch.facade.setGdprShowed()
        Launch.launch().use { controller ->
            val activity = controller.get()
            Launch.shows(activity, "OnboardingFragment")
            Launch.click(activity, R.id.skip_tv)
            Launch.shows(activity, "WelcomeFragment")
            Launch.click(activity, R.id.register_signin_b)
            val auth = Launch.shows(activity, "AuthFragment").requireView()
            type(activity, R.id.email_tiet, email)
            val password = auth.findViewById<TextInputLayout>(R.id.password_til)
            Launch.until({ "the password step" }) { password.isShown }

            type(activity, R.id.password_tiet, "wrong12")
            Launch.until({ "the password's error" }) { !password.error.isNullOrBlank() }
            assertEquals("AuthFragment", Launch.shownScreen(activity)?.javaClass?.simpleName)

            type(activity, R.id.password_tiet, "secret1")
            // The account has no car yet: the app asks for one.
            Launch.shows(activity, "AddNewCarFragment")
        }
        val user = Launch.db { it.getUser() }!!
        assertEquals(email, user.email)
        assertTrue("a server id and token", user.serverId > 0 && !user.token.isNullOrEmpty())
    }

    private fun online() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun post(path: String, json: String) {
        val c = URL(System.getProperty("server.url") + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Content-Type", "application/json")
        c.doOutput = true
        c.outputStream.use { it.write(json.toByteArray()) }
        check(c.responseCode == 200) { "register: ${c.responseCode}" }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

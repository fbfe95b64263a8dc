package jobs.shop

import android.view.View
import android.widget.TextView
import app.carscreen.MainFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.until
import de.lanvivex.club.R
import de.lanvivex.gmbh.ShopUserProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ContentProviderController
import org.robolectric.shadows.ShadowDialog

/**
 * The partner shop's app has a signed-in user; onboarding hands its names and
 * decrypted token to the welcome screen, which offers to continue as that user: the shop log-in
 * brings the account's cars and the dashboard shows its main car.
 */
@RunWith(RobolectricTestRunner::class)
class ShopUserJobTest {

    @Test
    fun continueAsTheShopsUserReachesTheirCars() {
        // The shop's customer has used the club before and has a main car on the server.
        val session = call("POST", "auth/shop-app-login", """{"token":"shop-0042"}""").getAsJsonObject("data")
        val serverToken = session.getAsJsonObject("token").get("access_token").asString
        call("POST", "user/cars", """{"car_engine_id":2000,"mileage":1000}""", serverToken)
        shopApp("42", "Jonas", "Weber", "shop-0042")
        Launch.online()
        Launch.firstStart().use { controller ->
            val activity = controller.get()
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            until("the greeting") { Launch.find(dialog, "Jonas Weber") != null }
            dialog.findViewById<View>(R.id.second_b).performClick()

            until("the dashboard with the account's car") {
                (Launch.shownScreen(activity) as? MainFragment)?.view?.findViewById<TextView>(R.id.car_name_tv)?.text?.contains("Fjord") == true
            }
        }
        val user = db { it.getUser() }!!
        assertEquals(session.getAsJsonObject("user").get("id").asLong, user.serverId)
        assertEquals(listOf(2000L to true), db { it.getAllCars() }.map { it.engineId to it.isMain })
    }

    @Test
    fun theShopsUserIsGreetedOnceTheUserAllowsTheRead() {
        shopApp("42", "Jonas", "Weber", "shop-0042", allowed = false)
        Launch.online()
        Launch.firstStart(allowShopRead = true).use {
            until("the greeting") { ShadowDialog.getLatestDialog()?.let { Launch.find(it.window!!.decorView, "Jonas Weber") } != null }
        }
    }

    companion object {
        private val server = Launch.startServer()

        /** The partner shop's app is installed and its user signed in; the app may read it if allowed. */
        fun shopApp(id: String, firstName: String, lastName: String, token: String, allowed: Boolean = true) {
            ContentProviderController.of(ShopUserProvider(id, firstName, lastName, token)).create(ShopUserProvider.AUTHORITY)
            if (allowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("de.lanvivex.gmbh.READ_PERMISSION")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

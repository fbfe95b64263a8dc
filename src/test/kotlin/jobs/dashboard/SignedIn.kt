package jobs.dashboard

import app.carscreen.MainFragment
import com.google.gson.JsonObject
import de.lanvivex.club.Launch
import de.lanvivex.club.stub.StubServer
import de.lanvivex.club.ui.screens.master.MasterActivity
import org.robolectric.android.controller.ActivityController

/**
 * An account on the stand-in server with one main car (engine 1000 of stubs/data.json, 12000 km),
 * signed in through the app's own login, past the GDPR and onboarding screens: the app then
 * opens on the dashboard.
 */
class SignedIn(val server: StubServer) {
    private var token = ""
    var carId = 0L
        private set

    val facade get() = Launch.facade

    /** A call to the stand-in server as the signed-in account. */
    fun api(method: String, path: String, body: String? = null): JsonObject = Launch.call(method, path, body, token)

    fun signIn(email: String = "driver@example.org"): SignedIn {
        token = Launch.account(email)
        carId = api("POST", "user/cars", """{"car_engine_id":1000,"mileage":12000,"mileage_last_update":${System.currentTimeMillis() / 1000 - 86400}}""")
            .getAsJsonObject("data").get("id").asLong
        Launch.signedIn(email)
        facade.setGdprShowed()
        facade.setOnboardingShowed(true)
        return this
    }

    /** The launcher starts the app; it runs until the dashboard shows. */
    fun launch(): ActivityController<MasterActivity> = Launch.launch().also { controller ->
        Launch.until("the dashboard") { Launch.shownScreen(controller.get()) is MainFragment }
    }
}

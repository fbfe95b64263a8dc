package jobs.dashboard

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.DataFacade
import app.sync.SyncRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.lanvivex.club.App
import de.lanvivex.club.Launch
import de.lanvivex.club.stub.StubServer
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * An account on the stand-in server with one main car (engine 1000 of stubs/data.json, 12000 km),
 * signed in through the app's own login, past the GDPR and onboarding screens: the app then
 * opens on the dashboard.
 */
class SignedIn(val server: StubServer) {
    private var token = ""
    var carId = 0L
        private set

    val facade: DataFacade
        get() = App.get(ApplicationProvider.getApplicationContext()).appComponent.dataFacade()

    /** A call to the stand-in server as the signed-in account, its "data" back. */
    fun api(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    fun signIn(email: String = "driver@example.org"): SignedIn {
        online()
        token = api("POST", "auth/register", """{"email":"$email","password":"secret1","password_confirmation":"secret1","agree":true}""")
            .getAsJsonObject("data").getAsJsonObject("token").get("access_token").asString
        carId = api("POST", "user/cars", """{"car_engine_id":1000,"mileage":12000,"mileage_last_update":${System.currentTimeMillis() / 1000 - 86400}}""")
            .getAsJsonObject("data").get("id").asLong
        runBlocking(Dispatchers.IO) {
            SyncRepository(facade).login(email, "secret1")
            facade.setGdprShowed()
            facade.setOnboardingShowed(true)
        }
        return this
    }

    /** Robolectric's network has no internet capability until given one; the app checks it. */
    private fun online() {
        val cm = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The launcher starts the app; it runs until the dashboard shows. */
    fun launch(): ActivityController<MasterActivity> {
        val controller = Robolectric.buildActivity(MasterActivity::class.java, Launch.launcherIntent()).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launch.SPLASH_MILLIS))
        waitFor { Launch.shownScreen(controller.get()) is app.carscreen.MainFragment }
        return controller
    }

    companion object {
        /** Idles the main looper while background work runs, until the condition holds (5 s unless told). */
        fun waitFor(millis: Long = 5000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + millis
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            assertTrue("condition not reached", condition())
        }
    }
}

package jobs.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.DataFacade
import app.sync.SyncRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.lanvivex.club.App
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives MasterActivity as a user: launch past the splash, bottom tabs, clicks, waiting for results. */
object Drive {
    /** As a returning user who has seen the More tab's tour (TutorialJobTest shows it). */
    fun launch(): ActivityController<MasterActivity> {
        facade.setTutorialMoreShowed(true)
        return launchFresh()
    }

    fun launchFresh(): ActivityController<MasterActivity> =
        Robolectric.buildActivity(MasterActivity::class.java, Launch.launcherIntent()).setup().also {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launch.SPLASH_MILLIS))
        }

    /** Idles the main looper until [done] holds: the app's requests run on other threads. */
    fun until(what: String, millis: Long = 8000, done: () -> Boolean) = until({ what }, millis, done)

    fun until(what: () -> String, millis: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            assertTrue("timed out waiting for ${what()}", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun tab(activity: MasterActivity, menuId: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuId
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun screen(activity: MasterActivity): Fragment? = Launch.shownScreen(activity)

    /** Waits until the shown screen is of [name] (the class's simple name) and returns it. */
    fun shows(activity: MasterActivity, name: String): Fragment {
        until({ "screen $name (shown: ${screen(activity)?.javaClass?.simpleName})" }) { screen(activity)?.javaClass?.simpleName == name && screen(activity)?.view != null }
        return screen(activity)!!
    }

    fun click(activity: MasterActivity, id: Int) {
        screen(activity)!!.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    val facade: DataFacade
        get() = App.get(ApplicationProvider.getApplicationContext()).appComponent.dataFacade()

    /** A call to the stand-in server's API, with the account's token if given; its JSON back. */
    fun api(method: String, path: String, body: String? = null, token: String? = null): JsonObject {
        val c = URL(System.getProperty("server.url") + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { json -> c.doOutput = true; c.outputStream.use { it.write(json.toByteArray()) } }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /**
     * An account made on the stand-in (with a car of [engineId] if given, as from another phone),
     * then signed in with the app's own log-in; its token.
     */
    fun signIn(engineId: Long? = null, email: String = "reader${System.nanoTime()}@example.org"): String {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val session = api("POST", "api/auth/register", """{"email":"$email","password":"secret1","password_confirmation":"secret1"}""")
        val token = session.getAsJsonObject("data").getAsJsonObject("token")["access_token"].asString
        engineId?.let { api("POST", "api/user/cars", """{"car_engine_id":$it,"mileage":12000}""", token) }
        runBlocking(Dispatchers.IO) { SyncRepository(facade).login(email, "secret1") }
        return token
    }

    /** Room refuses queries on the main thread: the app's own reads run on another one. */
    fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    fun back(activity: MasterActivity) {
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

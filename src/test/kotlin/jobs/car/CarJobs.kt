package jobs.car

import addnewcar.AddNewCarFragment
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.carscreen.MainFragment
import app.data.DataFacade
import app.sync.UserCreator
import app.sync.testFacade
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.data.device_storage.Db
import de.lanvivex.club.ui.screens.auth.AuthFragment
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the car jobs' tests share: a returning user's launch, waiting, clicking, the database. */
object CarJobs {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The app's settings as the consent and onboarding screens and the SIM's country leave them. */
    fun returningUser(country: String = "", lastSessionSec: Long = 0L, guest: Boolean = false) {
        context.getSharedPreferences("atd_club_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("gdpr_was_showed", true).putBoolean("onboarding_showed", true)
            .putString("country", country).putLong("last_session_time", lastSessionSec).commit()
        // The local guest that the welcome screen made on the first launch.
        if (guest) db { runBlocking { UserCreator(it).createUser() } }
    }

    /** The device is online: its active network reaches the internet. */
    fun online() {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** This test's app gets its own WorkManager: the library keeps one per process, Robolectric makes an app per test. */
    private fun freshWorkManager() = WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))

    private var activity: MasterActivity? = null

    /** The launcher starts the app on an online device; the splash passes. */
    fun launch(): ActivityController<MasterActivity> {
        online()
        freshWorkManager()
        return Robolectric.buildActivity(MasterActivity::class.java, Launch.launcherIntent()).setup().also {
            activity = it.get()
            idle(Launch.SPLASH_MILLIS)
        }
    }

    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Idles the main looper while background work (network, Room) goes on, until [done] holds. */
    fun waitUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            Thread.sleep(25)
            idle()
        }
        assertTrue("timed out waiting for $what on ${activity?.let { Launch.shownScreen(it)?.javaClass?.simpleName + " " + Launch.visibleTexts(it.window.decorView) + lists(it.window.decorView) }}", done())
    }

    inline fun <reified T> waitForScreen(activity: FragmentActivity): T {
        waitUntil("screen ${T::class.simpleName}") { Launch.shownScreen(activity) is T }
        idle(200)
        return Launch.shownScreen(activity) as T
    }

    /** Clicks the clickable view that holds the visible text [text] (a list row, a button). */
    fun clickText(root: View, text: String) {
        repeat(100) { if (find(root, text) == null) { Thread.sleep(25); idle(); scrollLists(root, it) } }
        assertTrue("no text $text in ${Launch.visibleTexts(root)} ${lists(root)}", find(root, text) != null)
        var view: View = find(root, text)!!
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle(200)
    }

    /** Lists show what fits on the screen: each try scrolls them on to another row. */
    private fun scrollLists(view: View, row: Int) {
        if (view is RecyclerView) view.scrollToPosition(row % (view.adapter?.itemCount ?: 1).coerceAtLeast(1))
        if (view is ViewGroup) for (i in 0 until view.childCount) scrollLists(view.getChildAt(i), row)
    }

    private fun lists(view: View): String = when (view) {
        is RecyclerView -> "[list ${view.adapter?.itemCount} items, ${view.childCount} shown, ${view.width}x${view.height} ${view.isShown}]"
        is ViewGroup -> (0 until view.childCount).joinToString("") { lists(view.getChildAt(it)) }
        else -> ""
    }

    fun find(root: View, text: String): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString()?.contains(text) == true) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * An account on the stand-in, made there as on another phone, with a car for each engine id
     * (the first becomes the main one); returns its e-mail.
     */
    fun account(vararg engines: Long, photos: Int = 0): String {
        val email = "owner${System.nanoTime()}@example.org"
        val session = call("POST", "auth/register", """{"email":"$email","password":"secret1","password_confirmation":"secret1"}""")
        val token = session.getAsJsonObject("data").getAsJsonObject("token").get("access_token").asString
        val urls = (1..photos).joinToString(",") { "\"${System.getProperty("server.url")}files/img/photo-$it.png\"" }
        engines.forEach { call("POST", "user/cars", """{"car_engine_id":$it,"mileage":1000,"car_photo":[$urls]}""", token) }
        return email
    }

    /** The stand-in's answer to an API call, as JSON. */
    fun call(method: String, path: String, body: String? = null, token: String? = null): JsonObject {
        val connection = URL(System.getProperty("server.url") + "api/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { json -> connection.doOutput = true; connection.outputStream.use { it.write(json.toByteArray()) } }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /** The account's own token, as a log-in on the stand-in gives it. */
    fun token(email: String): String = call("POST", "auth/login", """{"email":"$email","password":"secret1"}""")
        .getAsJsonObject("data").getAsJsonObject("token").get("access_token").asString

    /** Signs in from the add-car prompt's "Log in" and ends on the dashboard with the account's cars. */
    fun signIn(activity: FragmentActivity, email: String) {
        waitForScreen<AddNewCarFragment>(activity)
        clickText(activity.window.decorView, context.getString(R.string.login))
        val auth = waitForScreen<AuthFragment>(activity).requireView()
        auth.findViewById<EditText>(R.id.email_tiet).setText(email)
        auth.findViewById<View>(R.id.auth_b).performClick()
        waitUntil("password field") { auth.findViewById<View>(R.id.password_til).isShown }
        auth.findViewById<EditText>(R.id.password_tiet).setText("secret1")
        auth.findViewById<View>(R.id.auth_b).performClick()
        waitForScreen<MainFragment>(activity)
    }

    /** The app's local data, read off the main thread as Room requires. */
    fun <T> db(read: (DataFacade) -> T): T = Executors.newSingleThreadExecutor().submit(Callable {
        var db: Db? = null
        try { read(testFacade(context) { db = it }) } finally { db?.close() }
    }).get()
}

package jobs.spending

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.db.CarDb
import app.sync.testFacade
import app.sync.testUser
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A driver signed up on the stand-in server with one car (the app's local data says so, as after a
 * sign-in), and MasterActivity launched as the launcher does, on its home tab.
 */
class SpendingApp {
    val server = Launch.startServer()
    private val http = OkHttpClient()
    val context: Context = ApplicationProvider.getApplicationContext()
    val facade = testFacade(context) {}
    private var token: String? = null
    val carId: Long
    lateinit var controller: ActivityController<MasterActivity>
    val activity get() = controller.get()

    init {
        val session = call("POST", "auth/register",
            """{"email":"driver@example.com","password":"secret1","password_confirmation":"secret1"}""")
        token = "Bearer " + session.getAsJsonObject("token")["access_token"].asString
        val userId = session.getAsJsonObject("user")["id"].asLong
        carId = call("POST", "user/cars", """{"car_engine_id":1000,"name":"Comet","mileage":1000,"mileage_last_update":${System.currentTimeMillis() / 1000 - WEEK}}""")["id"].asLong
        // Room keeps its queries off the main thread.
        Thread {
            facade.saveUser(testUser(token).apply { serverId = userId })
            facade.insertCar(CarDb(serverId = carId, serverUserId = userId, name = "Comet", color = null, makerId = 1,
                modelId = 100, engineId = 1000, mileage = 1000, issueYear = 2018, purchaseYear = 2019, isMain = true, image = null))
        }.apply { start(); join() }
        facade.setGdprShowed()
        facade.setOnboardingShowed(true)
        // A driver who has been through the first-run tips.
        with(facade) {
            listOf(::setTutorialNoMileageMainShowed, ::setTutorialMainScreenShowed, ::setTutorialAddNewCarShowed,
                ::setTutorialAddSpendingShowed, ::setTutorialStatisticShowed, ::setTutorialTalsaTecShowed,
                ::setTutorialDalnoTixShowed, ::setTutorialDetailSpendingShowed, ::setTutorialMoreShowed).forEach { it(true) }
        }
    }

    /** Whether the device's network reaches the internet, as ConnectionChecker asks it. */
    /** The work the app enqueued under [tag] runs, as on a connected device. */
    fun runWork(tag: String) {
        for (work in WorkManager.getInstance(context).getWorkInfosByTag(tag).get()) {
            if (work.state == WorkInfo.State.ENQUEUED) WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        }
        idleUntil { WorkManager.getInstance(context).getWorkInfosByTag(tag).get().all { it.state.isFinished } }
    }

    fun online(connected: Boolean) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun launch(): SpendingApp {
        online(true)
        // WorkManager as in a test: the work runs when the test says its network constraint is met.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().build())
        controller = Robolectric.buildActivity(MasterActivity::class.java, Launch.launcherIntent()).setup()
        idleUntil { screen()?.javaClass?.simpleName == "MainFragment" }
        return this
    }

    /** A request to the stand-in server as the signed-in driver; the reply's "data". */
    fun call(method: String, path: String, json: String? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path)
            .method(method, json?.toRequestBody("application/json".toMediaType()))
        token?.let { request.header("Authorization", it) }
        http.newCall(request.build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject.let { o -> o["data"] as? JsonObject ?: o }
        }
    }

    fun screen(): Fragment? = Launch.shownScreen(activity)

    fun tab(index: Int) {
        activity.findViewById<View>(listOf(R.id.bm_1, R.id.bm_2, R.id.bm_3, R.id.bm_4, R.id.bm_5)[index - 1]).performClick()
        idle()
    }

    fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The system back key, as MasterActivity handles it. */
    @Suppress("DEPRECATION")
    fun back() {
        activity.onBackPressed()
        idle(300)
    }

    fun text(id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()

    fun type(id: Int, text: String) {
        activity.findViewById<android.widget.TextView>(id).text = text
        idle()
    }

    /** Opens tab 3 and one kind's form there. */
    fun openForm(button: Int, form: String) {
        tab(3)
        idleUntil { screen()?.javaClass?.simpleName == "NorteTorFragment" }
        // The kinds answer taps once the screen has loaded.
        idleUntil { activity.findViewById<View>(button).hasOnClickListeners() }
        idle(500)
        click(button)
        idleUntil { screen()?.javaClass?.simpleName == form }
        idle(500)
    }

    /** The car's spendings on the stand-in server, newest first (one item per row of parts and other). */
    fun serverItems() = call("GET", "spendings/items/all?car_id=$carId&limit=100").getAsJsonArray("data").map { it.asJsonObject }

    /** Runs on a worker thread, as Room wants its queries. */
    fun <T> db(query: app.data.DataFacade.() -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching { facade.query() } }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    /** From the home tab, the spending history; then the row at [position] of its list (none if negative). */
    fun openHistoryItem(position: Int, screen: String) {
        // Back to the home tab's dashboard, as far as the user came.
        tab(1)
        repeat(5) { if (screen()?.javaClass?.simpleName != "MainFragment") back() }
        idleUntil { screen()?.javaClass?.simpleName == "MainFragment" }
        click(R.id.view_all_spending_history_b)
        idleUntil { screen()?.javaClass?.simpleName == "SpendingHistoryFragment" }
        if (position < 0) return
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.history_rv)
        idleUntil { list.childCount > position }
        list.getChildAt(position).performClick()
        idleUntil { screen()?.javaClass?.simpleName == screen }
        idle(500)
    }

    /** In a picker (SpendingSelectorFragment), taps the row titled [title] and waits for [back]. */
    fun pick(title: String, back: String) {
        idleUntil { screen()?.javaClass?.simpleName == "SpendingSelectorFragment" }
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.fuel_data_rv)
        idleUntil { (0 until list.childCount).any { title in de.lanvivex.club.Launch.visibleTexts(list.getChildAt(it)) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in de.lanvivex.club.Launch.visibleTexts(it) }.performClick()
        idleUntil { screen()?.javaClass?.simpleName == back }
        idle(500)
    }

    /** Confirms the two-button dialog on top (its second button). */
    fun confirm() {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()
        idle()
    }

    fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Idles the main looper until the condition holds (work on Dispatchers.IO ends on its own time). */
    fun idleUntil(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out on ${screen()?.javaClass?.simpleName}: ${de.lanvivex.club.Launch.visibleTexts(activity.window.decorView)}" }
            idle(50)
            Thread.sleep(20)
        }
    }

    companion object {
        const val WEEK = 7 * 24 * 3600L
    }

    fun close() {
        if (this::controller.isInitialized) controller.close()
        server.stop()
    }
}

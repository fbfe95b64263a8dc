package jobs.spending

import android.content.Context
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import org.robolectric.android.controller.ActivityController

/**
 * A driver signed up on the stand-in server with one car and signed in with the app's own log-in
 * (which stores the car locally as every sign-in does), and MasterActivity launched as the launcher
 * does, on its home tab.
 */
class SpendingApp {
    val server = Launch.startServer()
    val context: Context = ApplicationProvider.getApplicationContext()
    val facade get() = Launch.facade
    private val token = Launch.account("driver@example.com")
    val carId = call("POST", "user/cars", """{"car_engine_id":1000,"name":"Comet","mileage":1000,"mileage_last_update":${System.currentTimeMillis() / 1000 - WEEK}}""")["id"].asLong
    lateinit var controller: ActivityController<MasterActivity>
    val activity get() = controller.get()

    init {
        Launch.signedIn("driver@example.com")
        facade.setGdprShowed()
        facade.setOnboardingShowed(true)
        // A driver who has been through the first-run tips.
        with(facade) {
            listOf(::setTutorialNoMileageMainShowed, ::setTutorialMainScreenShowed, ::setTutorialAddNewCarShowed,
                ::setTutorialAddSpendingShowed, ::setTutorialStatisticShowed, ::setTutorialTalsaTecShowed,
                ::setTutorialDalnoTixShowed, ::setTutorialDetailSpendingShowed, ::setTutorialMoreShowed).forEach { it(true) }
        }
    }

    /** The work the app enqueued under [tag] runs, as on a connected device. */
    fun runWork(tag: String) {
        for (work in WorkManager.getInstance(context).getWorkInfosByTag(tag).get()) {
            if (work.state == WorkInfo.State.ENQUEUED) WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        }
        Launch.until { WorkManager.getInstance(context).getWorkInfosByTag(tag).get().all { it.state.isFinished } }
    }

    fun launch(): SpendingApp {
        Launch.online()
        Launch.freshApp()
        // WorkManager as in a test: the work runs when the test says its network constraint is met.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().build())
        controller = Launch.launch()
        Launch.until { screen()?.javaClass?.simpleName == "MainFragment" }
        return this
    }

    /** A request to the stand-in server as the signed-in driver; the reply's "data". */
    fun call(method: String, path: String, json: String? = null): JsonObject =
        Launch.call(method, path, json, token).let { o -> o["data"] as? JsonObject ?: o }

    fun screen(): Fragment? = Launch.shownScreen(activity)

    fun tab(index: Int) {
        activity.findViewById<View>(listOf(R.id.bm_1, R.id.bm_2, R.id.bm_3, R.id.bm_4, R.id.bm_5)[index - 1]).performClick()
        Launch.idle()
    }

    fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        Launch.idle()
    }

    fun back() = Launch.back(activity)

    fun text(id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()

    fun type(id: Int, text: String) {
        activity.findViewById<android.widget.TextView>(id).text = text
        Launch.idle()
    }

    /** Opens tab 3 and one kind's form there. */
    fun openForm(button: Int, form: String) {
        tab(3)
        Launch.until { screen()?.javaClass?.simpleName == "NorteTorFragment" }
        // The kinds answer taps once the screen has loaded.
        Launch.until { activity.findViewById<View>(button).hasOnClickListeners() }
        Launch.idle(500)
        click(button)
        Launch.until { screen()?.javaClass?.simpleName == form }
        Launch.idle(500)
    }

    /** The car's spendings on the stand-in server, newest first (one item per row of parts and other). */
    fun serverItems() = call("GET", "spendings/items/all?car_id=$carId&limit=100").getAsJsonArray("data").map { it.asJsonObject }

    /** From the home tab, the spending history; then the row at [position] of its list (none if negative). */
    fun openHistoryItem(position: Int, screen: String) {
        // Back to the home tab's dashboard, as far as the user came.
        tab(1)
        repeat(5) { if (screen()?.javaClass?.simpleName != "MainFragment") back() }
        Launch.until { screen()?.javaClass?.simpleName == "MainFragment" }
        click(R.id.view_all_spending_history_b)
        Launch.until { screen()?.javaClass?.simpleName == "SpendingHistoryFragment" }
        if (position < 0) return
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.history_rv)
        Launch.until { list.childCount > position }
        list.getChildAt(position).performClick()
        Launch.until { screen()?.javaClass?.simpleName == screen }
        Launch.idle(500)
    }

    /** In a picker (SpendingSelectorFragment), taps the row titled [title] and waits for [back]. */
    fun pick(title: String, back: String) {
        Launch.until { screen()?.javaClass?.simpleName == "SpendingSelectorFragment" }
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.fuel_data_rv)
        Launch.until { (0 until list.childCount).any { title in de.lanvivex.club.Launch.visibleTexts(list.getChildAt(it)) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in de.lanvivex.club.Launch.visibleTexts(it) }.performClick()
        Launch.until { screen()?.javaClass?.simpleName == back }
        Launch.idle(500)
    }

    /** Confirms the two-button dialog on top (its second button). */
    fun confirm() {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()
        Launch.idle()
    }


    companion object {
        const val WEEK = 7 * 24 * 3600L
    }

    fun close() {
        if (this::controller.isInitialized) controller.close()
        server.stop()
    }
}

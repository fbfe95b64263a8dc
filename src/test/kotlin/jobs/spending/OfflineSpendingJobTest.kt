package jobs.spending

import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * A spending saved without a connection is kept on the phone and reaches the server when
 * the connection returns. The driver signed in with the app's own log-in, so the phone holds the
 * account's car as the app stored it.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineSpendingJobTest {
    private val server = Launch.startServer()
    private var controller: ActivityController<MasterActivity>? = null

    @After
    fun close() {
        controller?.close()
        server.stop()
    }

    private fun serverTotals(token: String, carId: Long) = Launch.call("GET", "spendings/items/all?car_id=$carId", null, token)
        .getAsJsonArray("data").map { it.asJsonObject["total_currency"].asDouble }

    /** The work the app enqueued under [tag] runs, its network constraint met. */
    private fun runWork(tag: String) {
        val work = WorkManager.getInstance(Launch.context)
        work.getWorkInfosByTag(tag).get().forEach { WorkManagerTestInitHelper.getTestDriver(Launch.context)!!.setAllConstraintsMet(it.id) }
        Launch.until("work $tag") { work.getWorkInfosByTag(tag).get().all { it.state.isFinished } }
    }

    @Test
    fun fuelSpendingSavedWithoutConnectionReachesTheServerWhenItReturns() {
        val token = Launch.account("offline@example.com", 1000)
        Launch.signedIn("offline@example.com")
        with(Launch.facade) {
            setGdprShowed(); setOnboardingShowed(true)
            setTutorialMainScreenShowed(true); setTutorialNoMileageMainShowed(true); setTutorialAddSpendingShowed(true)
        }
        val carId = Launch.db { it.getCurrentCar()!!.serverId }
        // The app starts without a connection; WorkManager runs work when the test meets its constraints.
        Launch.online(false)
        Launch.freshApp()
        WorkManagerTestInitHelper.initializeTestWorkManager(Launch.context, Configuration.Builder().build())
        val activity = Launch.launch().also { controller = it }.get()
        Launch.shows(activity, "MainFragment")
        val field = { id: Int -> activity.findViewById<TextView>(id) }
        // Opens the fuel form from the spendings tab, waits for the value it starts with, and saves.
        fun saveFuel(startsWith: Pair<Int, String>, mileage: String, filled: String, total: String) {
            Launch.tab(activity, R.id.bm_3)
            Launch.shows(activity, "NorteTorFragment")
            Launch.until("the kinds answer taps") { activity.findViewById<View>(R.id.nortetor_gas_ib).hasOnClickListeners() }
            Launch.click(activity, R.id.nortetor_gas_ib)
            Launch.shows(activity, "GasSpendingFragment")
            Launch.until("the form's starting values") { field(startsWith.first).text.toString() == startsWith.second }
            field(R.id.gasspending_mileage_tiet).text = mileage
            field(R.id.gasspending_filled_tiet).text = filled
            field(R.id.gasspending_total_tiet).text = total
            Launch.click(activity, R.id.gasspending_save_btn)
        }
        saveFuel(R.id.gasspending_mileage_tiet to "1000", "1250", "40", "60")
        Launch.until("the spending kept on the phone") { Launch.db { it.getGasSpendingsForCar(carId) }.isNotEmpty() }
        val kept = Launch.db { it.getGasSpendingsForCar(carId) }.single()
        assertEquals(60.0, kept.totalPrice!!, 0.0)
        assertTrue("a local id until it is sent", kept.serverId < 0)
        assertEquals(emptyList<Double>(), serverTotals(token, carId))

        // A second one, the form starting from the first one's values: both stay on the phone.
        Launch.until("the form closed") { Launch.shownScreen(activity)?.javaClass?.simpleName != "GasSpendingFragment" }
        Launch.tab(activity, R.id.bm_1)
        Launch.shows(activity, "MainFragment")
        saveFuel(R.id.gasspending_filled_tiet to "40", "1400", "30", "45")
        Launch.until("both spendings kept on the phone") { Launch.db { it.getGasSpendingsForCar(carId) }.map { it.totalPrice }.toSet() == setOf(60.0, 45.0) }

        Launch.connection(true)
        runWork("upload_files")
        runWork("sync_work")
        Launch.until("both spendings on the server") { serverTotals(token, carId).sorted() == listOf(45.0, 60.0) }
        Launch.until("both on the phone with the server's ids") {
            Launch.db { it.getGasSpendingsForCar(carId) }.map { it.serverId }.sorted() ==
                Launch.call("GET", "spendings/items/all?car_id=$carId", null, token).getAsJsonArray("data").map { it.asJsonObject["id"].asLong }.sorted()
        }
    }
}

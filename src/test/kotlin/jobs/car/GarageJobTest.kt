/*
 * Tests the garage with two cars on a phone-sized screen (360 by 640 dp) and one server kept for
 * the class. The first test opens the garage from the dashboard's car name, checks that both cars
 * are laid out without the empty-garage message, and picks "Fjord". It then waits for the
 * dashboard to show it and checks that both the local database and the server's user/cars/main
 * name engine 2000 as main. The second test reaches "Fjord"'s info screen through More, checks
 * that it has no VIN section, deletes it and checks that one car remains locally and on the
 * server.
 */
package jobs.car

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carscreen.MainFragment
import app.garage.GarageFragment
import carinfo.CarInfoFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.clickText
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.token
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.Launch.until
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The garage and its main car, the car's info screen and its deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GarageJobTest {

    @Test
    fun carChosenInGarageBecomesMainAndDashboardFollows() {
        // Engines 1000 and 2000 give two cars, with the first as main; the test expects them named
        // "Comet" and "Fjord".
        val email = CarJobs.account(1000, 2000)
        CarJobs.returningUser()
        CarJobs.launch().use { controller ->
            val activity = controller.get()
            CarJobs.signIn(activity, email)
            val carName = waitForScreen<MainFragment>(activity).requireView().findViewById<TextView>(R.id.car_name_tv)
            until("the main car's name") { carName.text.contains("Comet") }
            // Clicking the dashboard's car name opens the garage.
            carName.performClick()
            // Both cars laid out on a phone's screen, without the empty garage's message.
            val garage = waitForScreen<GarageFragment>(activity).requireView()
            // childCount counts laid-out rows, so 2 means both cars fit on the 640 dp screen.
            until("both cars laid out") { garage.findViewById<RecyclerView>(R.id.cars_rv).childCount == 2 }
            assertFalse(Launch.visibleTexts(garage).toString(), context.getString(R.string.no_cars_message) in Launch.visibleTexts(garage))
            clickText(garage, "Fjord")

            until("dashboard with the new main car") {
                (Launch.shownScreen(activity) as? MainFragment)?.view?.findViewById<TextView>(R.id.car_name_tv)?.text?.contains("Fjord") == true
            }
            // single fails unless exactly one local car is main, and that car must have engine
            // 2000.
            assertEquals(2000L, db { it.getAllCars() }.single { it.isMain == true }.engineId)
            // The server's main car must also have engine 2000.
            assertEquals(2000L, call("GET", "user/cars/main", token = token(email)).getAsJsonObject("data").get("engine_id").asLong)
        }
    }

    @Test
    fun carInfoShowsTheCarAndDeletesIt() {
        val email = CarJobs.account(1000, 2000)
        CarJobs.returningUser()
        CarJobs.launch().use { controller ->
            val activity = controller.get()
            CarJobs.signIn(activity, email)
            activity.findViewById<View>(R.id.bm_5).performClick()
            clickText(activity.window.decorView, context.getString(R.string.more_my_garage_title))
            clickText(waitForScreen<GarageFragment>(activity).requireView(), "Fjord")

            val info = waitForScreen<CarInfoFragment>(activity).requireView()
            until("the car's details") { Launch.find(info, "Fjord") != null }
            // A car without a VIN shows no VIN section.
            until("no VIN section") { info.findViewById<View>(R.id.vin_code_title_tv).visibility == View.GONE }
            Launch.tap(info.findViewById(R.id.delete_fl))
            clickText(ShadowDialog.getLatestDialog().window!!.decorView, context.getString(R.string.delete_car))

            // The local car count drops from two to one.
            until("car deleted") { db { it.getAllCars() }.size == 1 }
            // On the server the account also keeps exactly one car.
            assertEquals(1, call("GET", "user/cars", token = token(email)).getAsJsonArray("data").size())
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

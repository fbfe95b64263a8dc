/*
 * Starts the app for the first time while a partner-shop app holds a customer with two cars, and
 * accepts the shop log-in in the first dialog. On the garage sync screen one car is checked,
 * continue is pressed and a mileage is entered in the next dialog. The dashboard must then name
 * that car. Afterwards, both the phone database and the server must hold it as the main car with
 * engine id 2000 and mileage 54321.
 */
package jobs.shop

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carscreen.MainFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.until
import de.lanvivex.club.R
import mivofen.MivoFenFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The shop's customer comes with the shop's garage and no main car; after the shop
 * log-in the garage sync screen has the user pick the main car and give its mileage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class GarageSyncJobTest {

    @Test
    fun pickMainCarAndItsMileage() {
        // stubs/data.json knows this token as a customer with two cars from the shop.
        ShopUserJobTest.shopApp("5001", "Lena", "Vogt", "shop-7f3a9c2e")
        Launch.online()
        Launch.firstStart().use { controller ->
            val activity = controller.get()
            // The first dialog's second_b button continues with the shop's user.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()

            val sync = Launch.waitForScreen<MivoFenFragment>(activity).requireView()
            // The expected greeting is built from hi_placeholder with the first name, so the check
            // follows any change to that string's wording.
            assertEquals(context.getString(R.string.hi_placeholder, "Lena"), sync.findViewById<TextView>(R.id.user_name_tv).text.toString())
            // Each car's row has a check button that chooses it.
            val cars = sync.findViewById<RecyclerView>(R.id.cars_rv)
            // childCount counts rows laid out on screen, not adapter items, so both rows must fit
            // the configured screen.
            until("the shop's two cars") { cars.childCount == 2 }
            // single fails unless exactly one row contains the text Fjord.
            val row = (0 until cars.childCount).map { cars.getChildAt(it) }.single { Launch.find(it, "Fjord") != null }
            row.findViewById<View>(R.id.select_cb_ib).performClick()
            Launch.click(activity, R.id.continue_b)
            // The mileage dialog's views are searched from its window's decor view; !! fails the
            // test if the dialog has no window.
            val mileage = ShadowDialog.getLatestDialog().window!!.decorView
            mileage.findViewById<EditText>(R.id.mileage_tiet).setText("54321")
            mileage.findViewById<TextView>(R.id.save_b).performClick()

            until("the dashboard with the chosen car") {
                (Launch.shownScreen(activity) as? MainFragment)?.view?.findViewById<TextView>(R.id.car_name_tv)?.text?.contains("Fjord") == true
            }
        }
        // This runs after the activity closes; exactly one stored car must be marked main.
        val main = db { it.getAllCars() }.single { it.isMain == true }
        // 2000L is a Long because Pair equality compares boxed values, and an Int never equals a
        // Long.
        assertEquals(2000L to 54321, main.engineId to main.mileage)
        // substringAfter keeps what follows the first space of the stored token; with no space it
        // returns the whole string.
        val token = db { it.getUser() }!!.token!!.substringAfter(" ")
        val onServer = call("GET", "user/cars/main", token = token).getAsJsonObject("data")
        // The server must report the same pair in its engine_id and mileage fields.
        assertEquals(2000L to 54321, onServer.get("engine_id").asLong to onServer.get("mileage").asInt)
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

/*
 * Edits a car's name, mileage, VIN, issue year, purchase year and colour through the edit form
 * reached by CarJobs.openEditCar, then saves. It polls the server until the new name arrives,
 * checks the VIN, issue year and mileage there, then waits for the local car and checks the
 * purchase year and colour. Finally it waits for the car info screen to show "VIN" directly
 * followed by the number. One server is kept for the whole class.
 */
package jobs.car

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.calrovex.colorpicker.ColorSwatchView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.token
import de.lanvivex.club.Launch.until
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Editing a car's details, saved locally and on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class EditCarJobTest {

    @Test
    fun editedDetailsAreSavedLocallyAndOnServer() {
        val email = CarJobs.account(2000)
        CarJobs.returningUser()
        CarJobs.launch().use { controller ->
            val activity = controller.get()
            val form = CarJobs.openEditCar(activity, email)
            form.findViewById<EditText>(R.id.car_name_tiet).setText("Blue Fjord")
            form.findViewById<EditText>(R.id.mileage_tiet).setText("1500")
            form.findViewById<EditText>(R.id.vincode_tiet).setText("WVWZZZ1JZXW000001")
            form.findViewById<EditText>(R.id.issue_year_tiet).setText("2018")
            form.findViewById<EditText>(R.id.purchase_year_tiet).setText("2020")
            // firstSwatch walks the colour picker's views for the first swatch; the !! fails the
            // test if there is none.
            firstSwatch(form.findViewById(R.id.color_cpp))!!.performClick()
            form.findViewById<View>(R.id.save_button).performClick()

            until("car saved on the server") {
                call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject.get("name")?.asString == "Blue Fjord"
            }
            val remote = call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject
            assertEquals("WVWZZZ1JZXW000001", remote.get("vin_number").asString)
            assertEquals(2018, remote.get("issue_year").asInt)
            assertEquals(1500, remote.get("mileage").asInt)
            until("car saved locally") { db { it.getAllCars() }.single().name == "Blue Fjord" }
            val local = db { it.getAllCars() }.single()
            // The purchase year is checked only in the local car.
            assertEquals(2020, local.purchaseYear)
            // The colour is compared with the server's value rather than a constant, so it does
            // not matter which colour the first swatch holds.
            assertEquals(remote.get("color").asString, local.color)

            // The car screen labels the VIN beside it.
            val info = Launch.shows(activity, "CarInfoFragment").requireView()
            // The message is built lazily by the lambda. zipWithNext pairs each visible text with
            // the next one, so the label must come immediately before the number.
            until({ "the labelled VIN in ${Launch.visibleTexts(info)}" }) {
                Launch.visibleTexts(info).zipWithNext().contains("VIN" to "WVWZZZ1JZXW000001")
            }
        }
    }

    /**
     * Depth-first search: a swatch returns itself, and a group searches its children in order. The
     * lazy sequence stops at the first child that yields a swatch; any other view yields null.
     */
    private fun firstSwatch(view: View): View? = when (view) {
        is ColorSwatchView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstSwatch(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

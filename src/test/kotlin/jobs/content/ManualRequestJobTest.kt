/*
 * Checks that a manual request sent from the manuals tab reaches the server with the form's email,
 * the typed comment and the maker id of the user's only car. The user is signed in with engine
 * 1000 before launch, so the app has a car to prefill the form from. The test waits for that
 * prefill before it types, then reads the request bodies the server recorded. The class shares one
 * server, started in the companion object and stopped after the last test.
 */
package jobs.content

import android.widget.EditText
import com.google.gson.JsonParser
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import jobs.settings.Drive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the manuals tab, a request for a manual for the user's car reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ManualRequestJobTest {

    @Test
    fun requestForTheCarReachesTheServer() {
        Drive.signIn(engineId = 1000)
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_4)
            Launch.shows(activity, "ManualsFragment")
            Launch.click(activity, R.id.leave_request_b)
            val form = Launch.shows(activity, "ManualRequestFragment").requireView()
            val email = form.findViewById<EditText>(R.id.email_tiet)
            // The email compared at the end is read from this field, so the form must be filled
            // before sending, or the check would compare an empty address.
            Launch.until("the form filled from the account and the car") {
                email.text.isNotEmpty() && form.findViewById<EditText>(R.id.mark_tiet).text.isNotEmpty()
            }
            form.findViewById<EditText>(R.id.comment_tiet).setText("The wiring diagram, please")
            Launch.click(activity, R.id.send_b)

            Launch.until("the request on the server") { server.manualRequests().isNotEmpty() }
            // single() fails the test if the server recorded no request or more than one, so a
            // duplicate send is caught as well.
            val request = JsonParser.parseString(server.manualRequests().single()).asJsonObject
            assertEquals(email.text.toString(), request["email"].asString)
            assertEquals("The wiring diagram, please", request["comment"].asString)
            // getAllCars().single() fails if sign-in left zero or several cars; car_maker_id must
            // equal the maker of that one car.
            val car = Launch.db { it.getAllCars().single() }
            assertEquals(car.makerId, request["car_maker_id"].asLong)
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

/*
 * Checks the deletion of a car photo against one server kept for the class. The account's single
 * car, with engine 2000, starts with two photos on the server. After sign-in the test goes from
 * More to the garage to "Fjord"'s info screen, opens the first photo, deletes it and confirms in
 * the dialog. It then waits until both the server and the local files list exactly one photo.
 */
package jobs.car

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.garage.GarageFragment
import app.photos.CarPhotoFragment
import carinfo.CarInfoFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.clickText
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.idle
import de.lanvivex.club.Launch.token
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.Launch.until
import org.junit.AfterClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A car's photos, opened from its info screen, and deleting one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CarPhotoJobTest {

    @Test
    fun photoIsShownAndDeleted() {
        // photos = 2 gives the car two photos, so the deletion counts go from 2 to 1.
        val email = CarJobs.account(2000, photos = 2)
        CarJobs.returningUser()
        CarJobs.launch().use { controller ->
            val activity = controller.get()
            CarJobs.signIn(activity, email)
            activity.findViewById<View>(R.id.bm_5).performClick()
            clickText(activity.window.decorView, context.getString(R.string.more_my_garage_title))
            clickText(waitForScreen<GarageFragment>(activity).requireView(), "Fjord")

            val photos = waitForScreen<CarInfoFragment>(activity).requireView().findViewById<RecyclerView>(R.id.photos_rv)
            // Both conditions are needed: the adapter must report the two photos, and at least one
            // row must be laid out for getChildAt(0) to return a view.
            until("the car's photos") { photos.adapter?.itemCount == 2 && photos.childCount > 0 }
            photos.getChildAt(0).performClick()
            val viewer = waitForScreen<CarPhotoFragment>(activity).requireView()
            Launch.tap(viewer.findViewById(R.id.delete_ib))
            // idle(100) lets the confirmation dialog appear before getLatestDialog is read.
            idle(100)
            // The confirm button is found by the delete_car string inside the dialog's own window.
            clickText(ShadowDialog.getLatestDialog().window!!.decorView, context.getString(R.string.delete_car))

            until("photo deleted on the server") {
                call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject.getAsJsonArray("car_photo").size() == 1
            }
            // Locally the car is found through its server id; the count must drop to exactly one
            // row.
            until("photo deleted locally") { db { it.getFilesForCar(it.getAllCars().single().serverId) }.size == 1 }
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

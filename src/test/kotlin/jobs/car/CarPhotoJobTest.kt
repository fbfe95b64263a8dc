package jobs.car

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.garage.GarageFragment
import app.photos.CarPhotoFragment
import carinfo.CarInfoFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import jobs.car.CarJobs.account
import jobs.car.CarJobs.call
import jobs.car.CarJobs.clickText
import jobs.car.CarJobs.context
import jobs.car.CarJobs.db
import jobs.car.CarJobs.idle
import jobs.car.CarJobs.token
import jobs.car.CarJobs.waitForScreen
import jobs.car.CarJobs.waitUntil
import org.junit.AfterClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Issue 15, job 8: a car's photos, opened from its info screen, and deleting one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CarPhotoJobTest {

    @Test
    fun photoIsShownAndDeleted() {
        val email = account(2000, photos = 2)
        CarJobs.returningUser()
        CarJobs.launch().use { controller ->
            val activity = controller.get()
            CarJobs.signIn(activity, email)
            activity.findViewById<View>(R.id.bm_5).performClick()
            clickText(activity.window.decorView, context.getString(R.string.more_my_garage_title))
            clickText(waitForScreen<GarageFragment>(activity).requireView(), "Fjord")

            val photos = waitForScreen<CarInfoFragment>(activity).requireView().findViewById<RecyclerView>(R.id.photos_rv)
            waitUntil("the car's photos") { photos.adapter?.itemCount == 2 && photos.childCount > 0 }
            photos.getChildAt(0).performClick()
            val viewer = waitForScreen<CarPhotoFragment>(activity).requireView()
            viewer.findViewById<View>(R.id.delete_ib).performClick()
            idle(100)
            clickText(ShadowDialog.getLatestDialog().window!!.decorView, context.getString(R.string.delete_car))

            waitUntil("photo deleted on the server") {
                call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject.getAsJsonArray("car_photo").size() == 1
            }
            waitUntil("photo deleted locally") { db { it.getFilesForCar(it.getAllCars().single().serverId) }.size == 1 }
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

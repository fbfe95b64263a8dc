/*
 * Signs in to an account with one car and opens its edit form through CarJobs.openEditCar. It
 * picks a gallery picture as the car's photo, checks that the upload's notification channel
 * exists, then sets the mileage and saves. It polls the server until the car holds exactly one
 * photo whose entry contains "files/media/", and then polls the local files for that car until
 * their single row has such a URL. One server serves the whole class.
 */
package jobs.car

import android.app.NotificationManager
import android.view.View
import android.widget.EditText
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.idle
import de.lanvivex.club.Launch.token
import de.lanvivex.club.Launch.until
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A photo picked from the gallery for a
 * car, uploaded by UploadService through media/upload, and its URL saved with the car.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CarImageJobTest {

    @Test
    fun pickedPhotoIsUploadedAndSavedWithTheCar() {
        val email = CarJobs.account(2000)
        CarJobs.returningUser()
        val picture = Launch.gallery()

        CarJobs.launch().use { controller ->
            val activity = controller.get()
            val form = CarJobs.openEditCar(activity, email)
            form.findViewById<View>(R.id.car_photo_button).performClick()
            Launch.pickPicture(activity, picture)
            // idle(1000) gives the upload time to start and create its notification channel before
            // the check below.
            idle(1000)
            // The upload's progress notification goes to its own channel.
            assertTrue(context.getSystemService(NotificationManager::class.java).getNotificationChannel("upload_file_id") != null)
            // The mileage is filled in before saving.
            form.findViewById<EditText>(R.id.mileage_tiet).setText("1200")
            form.findViewById<View>(R.id.save_button).performClick()

            until("photo saved on the server") {
                call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject.getAsJsonArray("car_photo").size() == 1
            }
            val car = call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject
            assertTrue(car.getAsJsonArray("car_photo")[0].toString().contains("files/media/"))
            // getFilesForCar is keyed by the car's server id; singleOrNull returns null for zero
            // or several rows, so either case keeps the poll going.
            until("photo's URL stored locally") { db { it.getFilesForCar(it.getAllCars().single().serverId) }.singleOrNull()?.url?.contains("files/media/") == true }
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

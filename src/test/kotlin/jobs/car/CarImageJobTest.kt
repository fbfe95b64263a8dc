package jobs.car

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import app.garage.GarageFragment
import carinfo.CarInfoFragment
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import editcar.EditCarFragment
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.clickText
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.idle
import de.lanvivex.club.Launch.token
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.Launch.until
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Issue 21 job 1 (with issue 15 jobs 6 and 9's picking): a photo picked from the gallery for a
 * car, uploaded by UploadService through media/upload, and its URL saved with the car.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CarImageJobTest {

    @Test
    fun pickedPhotoIsUploadedAndSavedWithTheCar() {
        val email = CarJobs.account(2000)
        CarJobs.returningUser()
        val app = context as Application
        // The device: a gallery app, the camera permission given, and the upload service running.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.gallery"; name = "Gallery" } })
        val service = Robolectric.buildService(UploadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, UploadService::class.java),
            ComponentName(app, UploadService::class.java), service.onBind(Intent()))
        val picture = File(app.filesDir, "gallery.png").also { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", it) }

        CarJobs.launch().use { controller ->
            val activity = controller.get()
            CarJobs.signIn(activity, email)
            activity.findViewById<View>(R.id.bm_5).performClick()
            clickText(activity.window.decorView, context.getString(R.string.more_my_garage_title))
            clickText(waitForScreen<GarageFragment>(activity).requireView(), "Fjord")
            Launch.tap(waitForScreen<CarInfoFragment>(activity).requireView().findViewById(R.id.add_vehicle_info_b))
            val form = waitForScreen<EditCarFragment>(activity).requireView()
            form.findViewById<View>(R.id.car_photo_button).performClick()
            idle(100)
            val chooser = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            idle(1000)
            // The upload's progress notification goes to its own channel.
            assertTrue(context.getSystemService(NotificationManager::class.java).getNotificationChannel("upload_file_id") != null)
            form.findViewById<EditText>(R.id.mileage_tiet).setText("1200")
            form.findViewById<View>(R.id.save_button).performClick()

            until("photo saved on the server") {
                call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject.getAsJsonArray("car_photo").size() == 1
            }
            val car = call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject
            assertTrue(car.getAsJsonArray("car_photo")[0].toString().contains("files/media/"))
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

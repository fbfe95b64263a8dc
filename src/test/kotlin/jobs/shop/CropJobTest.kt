package jobs.shop

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.cropper.CropImageFragment
import app.garage.GarageFragment
import carinfo.CarInfoFragment
import com.canhub.cropper.CropImageView
import de.lanvivex.club.Launch
import de.lanvivex.club.Launch.clickText
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.until
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import editcar.EditCarFragment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import jobs.car.CarJobs
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Issue 15, job 9: the car's preview picture is picked from the gallery, cropped on the crop screen
 * ("use photo"), saved as a file and shown on the edit-car form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CropJobTest {

    @Test
    fun pickedPictureIsCroppedSavedAndShown() {
        val email = CarJobs.account(2000)
        CarJobs.returningUser()
        val app = context as Application
        // The device: a gallery app, the camera permission given, the upload service running.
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
            val addInfo = waitForScreen<CarInfoFragment>(activity).requireView().findViewById<View>(R.id.add_vehicle_info_b)
            until("the car loaded") { addInfo.hasOnClickListeners() }
            addInfo.performClick()
            waitForScreen<EditCarFragment>(activity).requireView().findViewById<View>(R.id.car_add_photo_header).performClick()
            Launch.idle(100)
            val chooser = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

            val crop = waitForScreen<CropImageFragment>(activity).requireView()
            assertTrue(Launch.visibleTexts(crop).containsAll(listOf(context.getString(R.string.crop_retake), context.getString(R.string.crop_use_photo))))
            until("the picture loaded") { crop.findViewById<CropImageView>(R.id.crop_view).wholeImageRect != null }
            clickText(crop, context.getString(R.string.crop_use_photo))

            val form = waitForScreen<EditCarFragment>(activity).requireView()
            until("the preview shown") { form.findViewById<View>(R.id.car_preview_riv).isShown }
        }
        val saved = File(app.filesDir, "local_files").listFiles()!!.filter { it.name.startsWith("car_preview_") }
        assertEquals(1, saved.size)
        // The crop keeps the 16:9 frame.
        val image = ImageIO.read(saved.single())
        assertEquals(16.0 / 9, image.width.toDouble() / image.height, 0.05)
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

/*
 * Runs the car-picture flow with the CarJobs helpers. An account and a returning user are set up,
 * a gallery picture is prepared, and the picture goes to the picker from the edit-car form's photo
 * header. The crop screen must show its retake and use-photo texts and load the image before
 * use-photo is clicked. The edit form must then show the preview. After the activity closes, the
 * saved file is checked in the app's files directory.
 */
package jobs.shop

import android.view.View
import app.cropper.CropImageFragment
import com.canhub.cropper.CropImageView
import de.lanvivex.club.Launch
import de.lanvivex.club.Launch.clickText
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.until
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.R
import editcar.EditCarFragment
import java.io.File
import javax.imageio.ImageIO
import jobs.car.CarJobs
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The car's preview picture is picked from the gallery, cropped on the crop screen
 * ("use photo"), saved as a file and shown on the edit-car form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CropJobTest {

    @Test
    fun pickedPictureIsCroppedSavedAndShown() {
        // The account's email is needed later to open that user's edit-car form.
        val email = CarJobs.account(2000)
        CarJobs.returningUser()
        val picture = Launch.gallery()

        CarJobs.launch().use { controller ->
            val activity = controller.get()
            CarJobs.openEditCar(activity, email).findViewById<View>(R.id.car_add_photo_header).performClick()
            Launch.pickPicture(activity, picture)

            val crop = waitForScreen<CropImageFragment>(activity).requireView()
            assertTrue(Launch.visibleTexts(crop).containsAll(listOf(context.getString(R.string.crop_retake), context.getString(R.string.crop_use_photo))))
            // The click waits until wholeImageRect is not null, which the test takes to mean the
            // crop view holds the image.
            until("the picture loaded") { crop.findViewById<CropImageView>(R.id.crop_view).wholeImageRect != null }
            clickText(crop, context.getString(R.string.crop_use_photo))

            val form = waitForScreen<EditCarFragment>(activity).requireView()
            until("the preview shown") { form.findViewById<View>(R.id.car_preview_riv).isShown }
        }
        // This runs after use has closed the activity. listFiles() gives null if the folder is
        // absent, and !! turns that into a failure. Only names starting with car_preview_ count,
        // and exactly one must exist.
        val saved = File(context.filesDir, "local_files").listFiles()!!.filter { it.name.startsWith("car_preview_") }
        assertEquals(1, saved.size)
        // The crop keeps the 16:9 frame.
        val image = ImageIO.read(saved.single())
        // The aspect ratio is compared within 0.05. For example, 1280 by 720 gives 1.778, exactly
        // 16/9, while 1280 by 760 gives 1.684 and fails.
        assertEquals(16.0 / 9, image.width.toDouble() / image.height, 0.05)
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

package jobs.spending

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import app.photos.TalsaTecFragment as OilPhotosFragment
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 16, job 6: a receipt photo picked in the oil form is uploaded and saved with the spending;
 * it is shown on the spending's screen, opened there and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class SpendingPhotosJobTest {
    private val app = SpendingApp()

    @After
    fun close() = app.close()

    private fun serverPhotos() =
        app.call("GET", "spendings/oil/${app.serverItems().single()["id"].asLong}").getAsJsonArray("spending_photos")

    @Test
    fun photoAddedViewedAndDeleted() {
        // The device: a gallery app, the camera permission given, the upload service running.
        val device = app.context as Application
        shadowOf(device).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(device.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.gallery"; name = "Gallery" } })
        val service = Robolectric.buildService(UploadService::class.java).create().get()
        shadowOf(device).setComponentNameAndServiceForBindServiceForIntent(Intent(device, UploadService::class.java),
            ComponentName(device, UploadService::class.java), service.onBind(Intent()))
        val receipt = File(device.filesDir, "receipt.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }

        app.launch()
        app.openForm(R.id.nortetor_oil_ib, "TalsaTecFragment")
        app.type(R.id.talsatec_mileage_tiet, "1400")
        app.type(R.id.talsatec_liters_fill_tiet, "4")
        app.type(R.id.talsatec_oil_price_tiet, "30")
        app.click(R.id.talsatec_show_add_info_ib)
        app.click(R.id.talsatec_check_photo_ib)
        val chooser = shadowOf(app.activity).nextStartedActivityForResult
        shadowOf(app.activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(receipt)))
        Launch.idle(500)
        app.click(R.id.talsatec_save_b)
        Launch.until { app.serverItems().size == 1 && serverPhotos().size() == 1 }
        assertTrue(serverPhotos().toString(), "files/media/" in serverPhotos().toString())

        // Shown on the spending's screen; opened and deleted there.
        app.openHistoryItem(0, "TalsaTecInfoFragment")
        val photos = app.activity.findViewById<RecyclerView>(R.id.photos_rv)
        Launch.until { photos.isShown && photos.childCount == 1 }
        photos.getChildAt(0).performClick()
        Launch.until { app.screen() is OilPhotosFragment }
        Launch.idle(500)
        assertEquals("1 of 1", app.text(R.id.toolbar_counter_tv))
        app.click(R.id.delete_ib)
        app.confirm()
        Launch.until { serverPhotos().size() == 0 }
    }
}

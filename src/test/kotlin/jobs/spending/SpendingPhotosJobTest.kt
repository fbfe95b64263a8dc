/*
 * Runs one receipt-photo round trip against the server. A gallery image is picked while the oil
 * form is filled, and the server's photo list for the saved spending is polled until it holds that
 * photo, whose path lies under files/media/. The same photo is then opened from the spending's
 * screen and deleted. serverPhotos reads the photos of the one spending the server holds, so it is
 * only called once exactly one spending exists.
 */
package jobs.spending

import app.photos.TalsaTecFragment as OilPhotosFragment
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A receipt photo picked in the oil form is uploaded and saved with the spending;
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
        val receipt = Launch.gallery()

        app.launch()
        app.openForm(R.id.nortetor_oil_ib, "TalsaTecFragment")
        app.type(R.id.talsatec_mileage_tiet, "1400")
        app.type(R.id.talsatec_liters_fill_tiet, "4")
        app.type(R.id.talsatec_oil_price_tiet, "30")
        app.click(R.id.talsatec_show_add_info_ib)
        app.click(R.id.talsatec_check_photo_ib)
        Launch.pickPicture(app.activity, receipt)
        Launch.idle(500)
        app.click(R.id.talsatec_save_b)
        // The && keeps serverPhotos from running until the server holds exactly one spending,
        // since single() would throw on none or several.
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

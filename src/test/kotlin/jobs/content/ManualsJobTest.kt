/*
 * Drives the manuals tab end to end on one shared server: it checks the category and lifehack
 * lists, opens the first category's first subcategory, and then either plays a video or opens a
 * PDF. The PDF path downloads the file through DownloadManager and sends the completion broadcast
 * itself. It then checks that the server's download counter went up and that back returns to the
 * group's PDF list. openBrakePads and list are used by both tests. The companion object starts the
 * server once for the class and stops it after the last test.
 */
package jobs.content

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import jobs.settings.Drive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The manuals tab lists the server's categories and lifehacks; a category
 * opens its group's videos and PDFs; a video opens in the player; 19.3: a PDF is downloaded,
 * shown and its download counted, and back from it returns to its group.
 */
@RunWith(RobolectricTestRunner::class)
class ManualsJobTest {

    /**
     * findViewById is generic; the declared return type fixes its type argument to RecyclerView,
     * so callers get the list without a cast.
     */
    private fun list(screen: View, id: Int): RecyclerView = screen.findViewById(id)

    /** Opens the first category (Brakes) and in it the first subcategory (Brake pads). */
    private fun openBrakePads(manuals: View) {
        // The first laid-out row of the categories list. Its subcategories are looked up inside
        // this same row, so the category expands in place rather than opening a new screen.
        val brakes = list(manuals, R.id.manuals_categories_rv).getChildAt(0)
        brakes.performClick()
        // childCount counts only subcategory rows already laid out, so the click below runs once
        // at least one row exists.
        Launch.until("the subcategories") { (list(brakes, R.id.subcategories_rv).childCount) > 0 }
        list(brakes, R.id.subcategories_rv).getChildAt(0).performClick()
    }

    @Test
    fun manualsTabCategoryGroupAndVideo() {
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_4)
            val manuals = Launch.shows(activity, "ManualsFragment").requireView()
            // Both lists are filled from the server. itemCount counts as 0 while an adapter is
            // missing, so the wait holds until each list has at least one item.
            Launch.until("categories and lifehacks") {
                (list(manuals, R.id.manuals_categories_rv).adapter?.itemCount ?: 0) > 0 &&
                    (list(manuals, R.id.lifehaks_rv).adapter?.itemCount ?: 0) > 0
            }
            val texts = Launch.visibleTexts(manuals)
            // The list of texts is the failure message, so a failed check shows everything that
            // was on screen.
            assertTrue(texts.toString(), texts.containsAll(listOf("Brakes", "Engine", "Defrosting a windscreen quickly")))

            openBrakePads(manuals)
            val group = Launch.shows(activity, "ManualsGroupFragment").requireView()
            // The group shows its videos only after the video button is chosen; the wait then
            // looks for a known video title.
            Launch.tap(group.findViewById(R.id.manuals_yt_b))
            Launch.until("the group's videos") { Launch.visibleTexts(group).contains("How to change brake pads") }

            // The first video row opens the player, whose title must be that same video's title.
            list(group, R.id.manuals_yt_rv).getChildAt(0).performClick()
            val player = Launch.shows(activity, "ManualVideoFragment").requireView()
            assertEquals("How to change brake pads", player.findViewById<TextView>(R.id.video_title_tv).text.toString())
        }
    }

    @Test
    fun pdfManualIsDownloadedShownAndItsDownloadCounted() {
        Drive.launch().use { controller ->
            val activity = controller.get()
            Launch.tab(activity, R.id.bm_4)
            val manuals = Launch.shows(activity, "ManualsFragment").requireView()
            // The tab's tour is skipped as a user does; else the back key below first closes it.
            val tour = activity.findViewById<View>(R.id.tutorial_layout_tv)
            Launch.until("the tour") { tour.visibility == View.VISIBLE }
            tour.findViewById<View>(R.id.skip).performClick()
            Launch.until("categories") { (list(manuals, R.id.manuals_categories_rv).adapter?.itemCount ?: 0) > 0 }
            openBrakePads(manuals)
            val group = Launch.shows(activity, "ManualsGroupFragment").requireView()
            Launch.tap(group.findViewById(R.id.manuals_pdf_b))
            Launch.until("the group's PDFs") { (list(group, R.id.manuals_pdf_rv).adapter?.itemCount ?: 0) > 0 }
            list(group, R.id.manuals_pdf_rv).getChildAt(0).performClick()

            // The viewer's title is checked at once, while the page counter below needs the file
            // to be fetched and opened first.
            val pdf = Launch.shows(activity, "RalneDexFragment").requireView()
            assertEquals("Replacing the front brake pads", pdf.findViewById<TextView>(R.id.title_tv).text.toString())
            // "1 / 1" is the counter of a one-page document, so it appears only after the
            // downloaded file has been loaded into the viewer.
            Launch.until("the downloaded file in the viewer") { pdf.findViewById<TextView>(R.id.page_tv).text.toString() == "1 / 1" }

            // The download button saves the file through the system's download manager; when it
            // reports the download complete, the app counts it on the server.
            shadowOf(activity.application).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            pdf.findViewById<View>(R.id.download_iv).performClick()
            val manager = activity.getSystemService(DownloadManager::class.java)
            // The query has no filter, so the first row is taken as the download that the click
            // enqueued; getLong fails the test if there is no row.
            val id = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
            // The test sends the completion broadcast itself, with the enqueued id, because this
            // broadcast is the event that makes the app count the download.
            activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            Launch.until("the download counted on the server") {
                // The counter for manual 1 is read back from the server's instructions list; 13 is
                // the value this test expects after the one download.
                Launch.call("GET", "instructions?type=1&manual_id=1").getAsJsonArray("data")[0]
                    .asJsonObject["manual_downloads"].asInt == 13
            }

            // Back from the viewer must land on the group again, and its PDF list must load again
            // instead of staying empty.
            Launch.back(activity)
            val again = Launch.shows(activity, "ManualsGroupFragment").requireView()
            Launch.until("the group's PDFs again") { (list(again, R.id.manuals_pdf_rv).adapter?.itemCount ?: 0) > 0 }
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

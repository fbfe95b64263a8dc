/*
 * Checks two background jobs against one server kept in the companion object for the whole class
 * and stopped in @AfterClass. The first test launches a returning user and waits for the spending
 * catalogue to appear as files under filesDir, then opens the spendings selector and picks
 * "Brakes" from it. The second test signs in to an account with one car and writes an offline edit
 * straight into the database. It then fires onAvailable on every registered network callback and
 * checks that the upload queue empties, that the server gets the new name and one photo, and that
 * the local car is no longer dirty.
 */
package jobs.background

import addnewcar.AddNewCarFragment
import android.net.ConnectivityManager
import app.carscreen.MainFragment
import app.db.FileDb
import de.lanvivex.club.Launch
import de.lanvivex.club.ui.screens.master.MasterActivity
import jobs.car.CarJobs
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.token
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.Launch.until
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import spending.selector.SpendingSelectorFragment

/** The upload-and-sync chain when the network comes up, the spending catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BackgroundJobTest {

    @Test
    fun catalogueZipIsUnpackedOnResumeAndFeedsThePickers() {
        CarJobs.returningUser()
        CarJobs.launch().use { controller ->
            val categories = File(context.filesDir, "spendings_data/categories/en.json")
            until("catalogue unpacked") { categories.exists() }
            // A file from a second folder, oil_data, must exist as well, not just the categories.
            assertTrue(File(context.filesDir, "spendings_data/oil_data/brand.json").exists())

            val activity: MasterActivity = controller.get()
            waitForScreen<AddNewCarFragment>(activity)
            // The selector is opened by calling the activity directly; finding "Brakes" in it ties
            // the unpacked files to what the picker lists.
            activity.openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_DETAIL_CATEGORY, null, false)
            Launch.clickText(waitForScreen<SpendingSelectorFragment>(activity).requireView(), "Brakes")
        }
    }

    @Test
    fun offlineChangesAreUploadedAndSyncedWhenNetworkComesUp() {
        // The account holds a single car with engine id 2000, so single() below finds exactly one
        // local car after sign-in.
        val email = CarJobs.account(2000)
        CarJobs.returningUser()
        CarJobs.launch().use { controller ->
            val activity = controller.get()
            CarJobs.signIn(activity, email)
            waitForScreen<MainFragment>(activity)
            // What an edit made offline leaves: the car renamed and a photo kept as a local file.
            val photo = File(context.filesDir, "offline.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
            db { facade ->
                val car = facade.getAllCars().single()
                // dirty = true marks the car as changed locally. Its timestamp is one second past
                // the current time in epoch seconds, so the edit is the newest.
                facade.updateCar(car.copy(name = "Night Fjord", dirty = true, timestamp = System.currentTimeMillis() / 1000 + 1))
                // The file row carries the car's server id, no URL and the local path;
                // getFilesToUpload lists it until it has been uploaded.
                facade.insertFile(FileDb(0, car.serverId, null, photo.path))
            }

            val manager = context.getSystemService(ConnectivityManager::class.java)
            // Robolectric's shadow keeps every callback the app registered; calling onAvailable on
            // each with the active network acts as the network coming up.
            shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }

            until("photo uploaded") { db { it.getFilesToUpload() }.isEmpty() }
            until("car synced") {
                // get("name") can return null, so the safe call keeps the poll going instead of
                // throwing while the server has no name yet.
                call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject.get("name")?.asString == "Night Fjord"
            }
            val remote = call("GET", "user/cars", token = token(email)).getAsJsonArray("data")[0].asJsonObject
            assertEquals(1, remote.getAsJsonArray("car_photo").size())
            // Once synced, the car's dirty flag is cleared locally.
            assertEquals(false, db { it.getAllCars() }.single().dirty)
        }
    }

    companion object {
        /**
         * A single server serves every test in this class.
         */
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

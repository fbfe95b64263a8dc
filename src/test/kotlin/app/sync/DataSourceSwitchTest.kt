/*
 * Checks which data source MileageRepository uses. It is the remote SpendingRepositoryImpl while
 * the facade reports internet and the stored user has a token, and the local source after the
 * connection drops or for a guest whose token is null. A guest's data comes from the local
 * database. A save made offline writes local rows and files without touching the car's stored
 * photo.
 */
package app.sync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.db.CarDb
import app.db.FileDb
import app.model.File
import app.model.Reminder
import app.model.Car
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.Success
import de.lanvivex.club.data.device_storage.Db
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * A use case reads from the server while the device is online and the user has an account, and
 * from the local database when the connection goes or the user is a guest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceSwitchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val worker = Executors.newSingleThreadExecutor()
    private var db: Db? = null
    private val facade = testFacade(context) { db = it }

    /**
     * The suspend block runs under runBlocking on the worker thread, so Room sees no main-thread
     * access and the test waits for the result.
     */
    private fun <T> io(block: suspend () -> T): T = worker.submit<T> { runBlocking { block() } }.get()

    @After
    fun tearDown() {
        db?.close()
        worker.shutdown()
    }

    @Test
    fun connectivityPicksTheSource() {
        io { facade.saveUser(testUser(token = "Bearer t")) }
        // Set before MileageRepository is made, because the repository takes its source from the
        // facade's flag when it is constructed.
        facade.setInternetAvailable(true)
        val mileage = MileageRepository(facade)
        assertTrue(mileage.dataSource is SpendingRepositoryImpl)

        // The view model's onInactive when the connection goes
        mileage.disableRemoteSource()
        assertTrue(mileage.dataSource is SpendingRepository)
        // disableRemoteSource also clears the facade's internet flag, so a repository made after
        // it starts local too, as the next line checks.
        assertFalse(facade.isInternetAvailable())
        assertTrue(MileageRepository(facade).dataSource is SpendingRepository)

        // onActive when it comes back
        mileage.enableRemoteSource()
        assertTrue(mileage.dataSource is SpendingRepositoryImpl)
        assertTrue(facade.isInternetAvailable())
    }

    @Test
    fun aGuestIsServedFromTheLocalDatabase() {
        io {
            // A null token makes the stored user a guest, as isGuest confirms below.
            facade.saveUser(testUser(token = null))
            facade.insertCar(CarDb(serverId = -3, serverUserId = 7, name = "Golf", color = null, makerId = 1,
                modelId = 2, engineId = 3, issueYear = null, purchaseYear = null, image = null, mileage = 900, isMain = true))
        }
        facade.setInternetAvailable(true)
        val mileage = MileageRepository(facade)
        assertTrue(io { facade.isGuest() })

        val summary = io { mileage.getMileageSummary() }
        // The internet flag is on, yet the guest is served from the local source.
        assertTrue(mileage.dataSource is SpendingRepository)
        assertEquals("Golf", ((summary as Success<*>).data as Car).name)
        // The spending history's main car too
        assertEquals("Golf", ((io { ServiceViewModel(facade).fetchAll() } as Success<*>).data as Car).name)

        // A mileage entered offline goes to the history and onto the car, flagged for the sync
        io { mileage.getDraveFen(summary.data as Car, 1200) }
        val stored = io { facade.getCar(-3)!! }
        assertEquals(1200, stored.mileage)
        val entry = io { facade.getDraveFenForCar(-3).single() }
        // A negative serverId marks the history entry as made offline, like the car with serverId
        // -3.
        assertTrue(entry.serverId!! < 0)
    }

    @Test
    fun aReminderSavedOfflineKeepsTheCarsPhotos() {
        io {
            facade.saveUser(testUser(token = "Bearer t"))
            facade.insertCar(CarDb(serverId = 1, serverUserId = 7, name = "Golf", color = null, makerId = 1,
                modelId = 2, engineId = 3, issueYear = null, purchaseYear = null, image = null, mileage = 900, isMain = true))
            // File rows are linked through entityId, and 1 is the car's serverId.
            facade.insertFile(FileDb(id = 0, entityId = 1, url = "https://media.example/car.jpg", localPath = null))
        }
        facade.setInternetAvailable(false)
        val reminder = Reminder(carId = 1, isRepeat = false, mileage = 900, created = 1614954600, custom = "Tyres",
            photos = listOf(File(localPath = "/data/tyres.jpg", url = null)))

        io { AddReminderUseCase(facade).saveSpending(reminder) }

        // Storing the reminder's own photo must leave the car's file row in place.
        assertEquals(listOf("https://media.example/car.jpg"), io { facade.getFilesForCar(1) }.map { it.url })
        // The reminder's picture is stored under the reminder's id, keeping its local path,
        // because no url exists while offline.
        assertEquals(listOf("/data/tyres.jpg"), io { facade.getFilesForCar(reminder.id) }.map { it.localPath })
    }
}

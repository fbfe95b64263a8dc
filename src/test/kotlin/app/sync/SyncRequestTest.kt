/*
 * Checks the request that AuthSyncManager.buildSyncRequest builds from a database seeded with rows
 * in different states. A negative serverId puts a row under new, a dirty flag puts it under
 * updated, and a deleted flag sends only its serverId under deleted. Clean rows are left out.
 * hasChanges is checked after the request is built and must be false when only clean rows exist.
 */
package app.sync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.db.CarDb
import app.db.FileDb
import app.db.GasSpendingDb
import app.db.RemindersDb
import de.lanvivex.club.data.device_storage.Db
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * The request that SyncAuthWorker sends: rows made offline go as new, edited rows as updated, rows
 * deleted offline by their server ids.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncRequestTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val worker = Executors.newSingleThreadExecutor()
    private var db: Db? = null
    private val facade = testFacade(context) { db = it }

    /**
     * io takes a plain block here, because buildSyncRequest and the facade calls in these tests
     * are not suspend functions.
     */
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    @After
    fun tearDown() {
        db?.close()
        worker.shutdown()
    }

    /**
     * Only serverId 101 is the main car. The dirty and deleted flags decide which part of the
     * request a car lands in.
     */
    private fun car(serverId: Long, dirty: Boolean = false, deleted: Boolean = false) = CarDb(
        serverId = serverId, serverUserId = 7, makerTitle = "VW", modelTitle = "Golf", engineTitle = "1.4 TSI",
        makerLogo = "vw.png", name = "car $serverId", color = null, makerId = 1, modelId = 2,
        engineId = 3, issueYear = null, purchaseYear = null, image = null, mileage = 1000, isMain = serverId == 101L,
        dirty = dirty, deleted = deleted
    )

    /**
     * Every spending belongs to car 101, and they differ only in serverId and flags.
     */
    private fun gas(serverId: Long, dirty: Boolean = false, deleted: Boolean = false) = GasSpendingDb(
        serverId = serverId, carId = 101, draveFenId = null, datetime = 1614954600, mileage = 1500,
        priceUnit = "EUR", fillUnit = "l", filled = 40.0, totalPrice = 50.0, dirty = dirty, deleted = deleted
    )

    @Test
    fun newEditedAndDeletedRowsGoIntoTheRequest() {
        io {
            // Setting isNeedSync to true and changing the city puts the profile under updated.
            facade.saveUser(testUser(token = "Bearer t").copy(isNeedSync = true, city = "Berlin"))
            // entityId 7 is the user's serverId, so this file becomes the profile's avatarUrl.
            facade.insertFile(FileDb(id = 0, entityId = 7, url = "https://media.example/avatar.jpg", localPath = null))
            // One car per state: 101 clean, -1 new, 102 edited, 103 deleted.
            facade.insertCars(listOf(car(101), car(-1), car(102, dirty = true), car(103, deleted = true)))
            facade.insertGasSpending(gas(201))
            facade.insertGasSpending(gas(202, dirty = true))
            facade.insertGasSpending(gas(203, deleted = true))
            // Inserted last, yet it lands under new because its serverId is negative.
            facade.insertGasSpending(gas(-4))
            facade.insertReminder(RemindersDb(serverId = -5, type = 1, carId = 101, isRepeat = false, mileage = 1500,
                created = 1614954600, odometerData = 20000, distanceInterval = null, periodId = null))
        }
        val manager = AuthSyncManager(facade)

        val request = io { manager.buildSyncRequest() }

        assertTrue(manager.hasChanges)
        assertEquals(listOf(-1L), request.new!!.cars!!.map { it.serverId })
        assertEquals(listOf(102L), request.updated!!.cars!!.map { it.serverId })
        // Deleted cars are sent as bare serverIds, not as full rows.
        assertEquals(listOf(103L), request.deleted!!.cars)
        assertEquals(listOf(-4L), request.new.spendings!!.fuel!!.map { it.serverId })
        assertEquals(listOf(202L), request.updated.spendings!!.fuel!!.map { it.serverId })
        // Deleted spendings form one flat list of ids, while new and updated spendings are split
        // by type.
        assertEquals(listOf(203L), request.deleted.spendings)
        assertEquals(listOf(-5L), request.new.reminders!!.map { it.serverId })
        // The edited profile goes with its stored photo as the avatar
        val profile = request.updated.profile!!.data
        // Comparing a pair checks the avatar and the city in one assertion.
        assertEquals("https://media.example/avatar.jpg" to "Berlin", profile.avatarUrl to profile.city)
    }

    @Test
    fun aCarAddedOfflineAloneIsSent() {
        io {
            facade.saveUser(testUser(token = "Bearer t"))
            facade.insertCars(listOf(car(101), car(-1)))
        }
        val manager = AuthSyncManager(facade)

        val request = io { manager.buildSyncRequest() }

        assertTrue(manager.hasChanges)
        // A single new car is the only change, and that alone must set hasChanges.
        assertEquals(listOf(-1L), request.new!!.cars!!.map { it.serverId })
    }

    @Test
    fun aCleanDatabaseHasNothingToSend() {
        io {
            facade.saveUser(testUser(token = "Bearer t"))
            facade.insertCar(car(101))
            facade.insertGasSpending(gas(201))
        }
        val manager = AuthSyncManager(facade)

        val request = io { manager.buildSyncRequest() }

        assertEquals(false, manager.hasChanges)
        // With nothing to delete, the list is still present, empty rather than null.
        assertEquals(emptyList<Long>(), request.deleted!!.spendings)
    }
}

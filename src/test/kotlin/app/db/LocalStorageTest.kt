/*
 * Checks the Room database that DatabaseModule builds: rows written through DatabaseRepository
 * come back equal, a new file opens at schema version 10, and a hand-written version 6 file is
 * upgraded with its data converted. Each test opens the database through open(), which keeps the
 * Db in a field so tearDown can close it. Every read and write runs inside io(), which hands the
 * block to a single worker thread and waits for it. The version 6 test must write its raw SQLite
 * file before calling open(), so that Room finds that file and upgrades it.
 */
package app.db

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.di.providers.DatabaseModule
import app.prefs.DatabaseRepository
import de.lanvivex.club.data.device_storage.Db
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * The database as DatabaseModule opens it, read and written through DatabaseRepository. Room
 * refuses database work on the main thread, so the calls run on a worker thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalStorageTest {
    /**
     * Robolectric's application context. The migration test asks it for the database path, and
     * that must be the same file DatabaseModule opens.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test method, so every test gets its own worker thread,
     * and tearDown shuts it down.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Null until open() runs, which is why tearDown closes it with a safe call. The version checks
     * read the schema version through it.
     */
    private var db: Db? = null

    /**
     * Future.get blocks the test thread until the block ends. Any failure inside the block,
     * assertion errors included, comes back wrapped in an ExecutionException, so a failed check on
     * the worker still fails the test.
     */
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    /**
     * Builds the database as the app does and stores it in db before wrapping it. tearDown and the
     * version checks then reach the same instance the repository uses.
     */
    private fun open(): DatabaseRepository =
        DatabaseRepository(DatabaseModule().database(context).also { db = it })

    @After
    fun tearDown() {
        // A test that never called open() leaves db null, and this line then does nothing.
        db?.close()
        // Every io() call has already returned by now, because each one waits on its Future.
        worker.shutdown()
    }

    /**
     * serverId 7 matches the serverUserId of the car inserted below. The token t1 is what
     * getUserName must return.
     */
    private fun user() = UserDb(
        serverId = 7, lastName = null, firstName = "Anna", nickName = null, birthDate = null,
        aboutMe = null, isVerifyEmail = true, email = "anna@example.org", isNeedSync = false,
        isSync = true, avatarUrl = null, city = null, country = "DE", createdAt = "2024-01-01",
        currency = "EUR", isShopUser = false, shopUserId = 0, isNewUser = false, token = "t1",
        expiresIn = 0
    )

    @Test
    fun carSpendingAndReminderAreReadBack() {
        val repository = open()
        // All the writes and reads share one block, so they run in this order on the worker and
        // each read sees every earlier insert.
        io {
            repository.insertUser(user())
            // The car's serverId 101, not a local row id, is the carId that the spending and the
            // reminder point at. getCar, listGasSpendings and listReminders also look it up by
            // 101.
            repository.insertCar(
                CarDb(
                    serverId = 101, serverUserId = 7, name = "Golf", color = "red", makerId = 1,
                    modelId = 2, engineId = 3, issueYear = 2015, purchaseYear = 2016, image = null,
                    mileage = 1000, isMain = true
                )
            )
            // datetime is stored as a plain number. It is the same value the migration test
            // expects when it converts the version 6 text dates.
            repository.insertGasSpending(
                GasSpendingDb(
                    serverId = 201, carId = 101, draveFenId = null, datetime = 1614954600,
                    mileage = 1500, priceUnit = "EUR", fillUnit = "l", filled = 40.0, totalPrice = 50.0
                )
            )
            // insertReminder returns the id that getReminder takes. The negative serverId marks a
            // row made offline, as in the sync tests.
            val reminderId = repository.insertReminder(
                RemindersDb(
                    serverId = -5, type = 1, carId = 101, isRepeat = false, mileage = 1500,
                    created = 1614954600, odometerData = 20000, distanceInterval = null,
                    periodId = null, notes = "oil"
                )
            )

            // The !! fails the test at once if no car with serverId 101 was stored.
            val car = repository.getCar(101)!!
            assertEquals("Golf", car.name)
            assertEquals(true, car.isMain)
            // With only one car stored, getFirstCar must return a car equal to the one looked up
            // by serverId.
            assertEquals(car, repository.getFirstCar())
            val spendings = repository.listGasSpendings(101)
            assertEquals(1, spendings.size)
            // A delta of 0.0 asks for exact equality. This holds because 50.0 and 40.0 are exact
            // in a double and are stored unchanged.
            assertEquals(50.0, spendings[0].totalPrice!!, 0.0)
            assertEquals(40.0, spendings[0].filled!!, 0.0)
            val reminder = repository.getReminder(reminderId)!!
            assertEquals("oil", reminder.notes)
            assertEquals(20000, reminder.odometerData)
            // Listing by car must give exactly the reminder fetched by id, with no duplicate.
            assertEquals(listOf(reminder), repository.listReminders(101))
            // getUserName is expected to return the stored user's token, t1, not firstName.
            assertEquals("t1", repository.getUserName())
        }
    }

    @Test
    fun newDatabaseOpensAtVersion10() {
        open()
        // Reading writableDatabase on the worker opens the new file, and Room creates it at its
        // current schema version, expected to be 10.
        assertEquals(10, io { db!!.openHelper.writableDatabase.version })
    }

    @Test
    fun version6DatabaseOpensThroughTheMigrations() {
        // This is the name DatabaseModule opens, so open() below finds this file and does not
        // create an empty one.
        val file = context.getDatabasePath(DatabaseModule.DATABASE_NAME)
        // The databases folder may not exist yet in a new test app, and openOrCreateDatabase does
        // not create folders.
        file.parentFile!!.mkdirs()
        // use closes this raw connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            VERSION_6_SCHEMA.forEach { old.execSQL(it) }
            // The listed columns cover every NOT NULL column of users that has no default. The
            // other columns are left null.
            old.execSQL("INSERT INTO users (serverId, email, isVerifyEmail, isNeedSync, isSync, createdAt, currency, isShopUser, shopUserId, isNewUser, expiresIn, timestamp, dirty, token) VALUES (7, 'anna@example.org', 1, 0, 1, '2024-01-01', 'EUR', 0, 0, 0, 0, 0, 0, 't1')")
            // In version 6 createdAt is text. After the migrations getCar must return it as the
            // number 1614954600.
            old.execSQL("INSERT INTO cars (serverId, serverUserId, name, makerId, modelId, engineId, mileage, createdAt, mileageLastUpdate, isMain) VALUES (101, 7, 'Golf', 1, 2, 3, 1000, '2021-03-05T14:30:00.000000Z', NULL, 1)")
            // Version 6 spells the column millage and keeps the date as text. After migration the
            // row must read as mileage 1500 and datetime 1614954600, the same number the car's
            // differently written date gives.
            old.execSQL("INSERT INTO gas_spendings (serverId, carId, millage, priceUnit, fillUnit, totalPrice, date) VALUES (201, 101, 1500, 'EUR', 'l', 50.0, '2021-03-05 14:30:00')")
            // This table already holds a number, but in milliseconds: 1614954600000 must come back
            // as 1614954600, divided by 1000.
            old.execSQL("INSERT INTO mileage_history (serverId, carId, datetime, mileage) VALUES (301, 101, 1614954600000, 1500)")
            // Readings that never reached the server have no server id.
            old.execSQL("INSERT INTO mileage_history (serverId, carId, datetime, mileage) VALUES (NULL, 101, 1614958200000, 1520)")
            // A second unsynced reading, so the check below sees that more than one row with a
            // null serverId survives the upgrade.
            old.execSQL("INSERT INTO mileage_history (serverId, carId, datetime, mileage) VALUES (NULL, 101, 1614961800000, 1540)")
            // Version 6 has no custom column, so after migration the reminder must read it as
            // null.
            old.execSQL("INSERT INTO reminders (serverId, type, carId, mileage, created, notes) VALUES (401, 1, 101, 1500, 1614954600, 'oil')")
            // Sets the file's user_version to 6. Room compares this value with its own version to
            // decide which migrations to run.
            old.version = 6
        }

        // The upgrade from version 6 runs when Room opens the file, at the latest on the first
        // access inside io() below.
        val repository = open()
        io {
            // Reaching 10 from 6 shows that an upgrade path ran. The data checks after it show
            // that the rows were kept, not dropped.
            assertEquals(10, db!!.openHelper.writableDatabase.version)
            assertEquals(1614954600L, repository.getCar(101)!!.createdAt)
            // single() fails if the rebuilt table lost the row or holds it twice.
            val spending = repository.listGasSpendings(101).single()
            assertEquals(1614954600L, spending.datetime)
            assertEquals(1500, spending.mileage)
            // getMileageRecord finds the reading by its serverId, 301.
            assertEquals(1614954600L, repository.getMileageRecord(301)!!.datetime)
            // Rows whose serverId is NULL cannot be found by serverId, so raw SQL reads them.
            // ORDER BY mileage fixes the list order.
            db!!.openHelper.writableDatabase.query("SELECT mileage FROM mileage_history WHERE serverId IS NULL ORDER BY mileage").use {
                // generateSequence calls the lambda until it returns null, which happens once
                // moveToNext finds no further row.
                assertEquals(listOf(1520, 1540), generateSequence { if (it.moveToNext()) it.getInt(0) else null }.toList())
            }
            val reminder = repository.listReminders(101).single()
            assertEquals("oil", reminder.notes)
            assertNull(reminder.custom)
        }
    }

    /**
     * The statements run in list order, each index after its table. The text date columns and the
     * millage spelling are what the migrations must convert.
     */
    private companion object {
        /** The tables as version 6 left them, before Migration6To7 rebuilt the dated ones. */
        val VERSION_6_SCHEMA = listOf(
            "CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serverId INTEGER NOT NULL, lastName TEXT, firstName TEXT, nickName TEXT, birthDate TEXT, aboutMe TEXT, isVerifyEmail INTEGER NOT NULL, email TEXT NOT NULL, isNeedSync INTEGER NOT NULL, isSync INTEGER NOT NULL, avatarUrl TEXT, city TEXT, country TEXT, createdAt TEXT NOT NULL, currency TEXT NOT NULL, isShopUser INTEGER NOT NULL, shopUserId INTEGER NOT NULL, isNewUser INTEGER NOT NULL, token TEXT, expiresIn INTEGER NOT NULL, timestamp INTEGER NOT NULL, dirty INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX index_users_serverId ON users (serverId)",
            "CREATE TABLE cars (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serverId INTEGER NOT NULL DEFAULT 0, serverUserId INTEGER NOT NULL DEFAULT 0, makerTitle TEXT, modelTitle TEXT, engineTitle TEXT, name TEXT, color TEXT, makerId INTEGER NOT NULL DEFAULT 0, modelId INTEGER NOT NULL DEFAULT 0, engineId INTEGER NOT NULL DEFAULT 0, makerLogo TEXT, engineCapacity TEXT, mileage INTEGER, mileageUnits TEXT, createdAt TEXT, issueYear INTEGER, purchaseYear INTEGER, registrationNumber TEXT, vinNumber TEXT, fuelType TEXT, isMain INTEGER, mileageLastUpdate TEXT, timestamp INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0, image CHAR, isUserImage INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE gas_spendings (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serverId INTEGER NOT NULL DEFAULT 0, carId INTEGER NOT NULL, date TEXT, millage INTEGER NOT NULL, priceUnit TEXT, fillUnit TEXT NOT NULL, filled REAL, totalPrice REAL, fuel TEXT, fuelId INTEGER, pricePerUnit REAL, gasStationName TEXT, gasStationAddress TEXT, notes TEXT, timestamp INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE oil_spendings (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serverId INTEGER NOT NULL DEFAULT 0, carId INTEGER NOT NULL, date TEXT, millage INTEGER NOT NULL, priceUnit TEXT, liters REAL, oilPrice REAL, packingPrice REAL, article TEXT, name TEXT, brand TEXT, type TEXT, typeAlias TEXT, specification TEXT, viscosity TEXT, isOnlineStore INTEGER NOT NULL DEFAULT 0, storeName TEXT, storeUrl TEXT, storeAddress TEXT, fillUnit TEXT NOT NULL, serviceName TEXT, serviceLocation TEXT, servicePrice REAL, notes TEXT, isSelfService INTEGER NOT NULL DEFAULT 0, isSamePurchasePlace INTEGER NOT NULL DEFAULT 0, isFullBleed INTEGER NOT NULL DEFAULT 0, isNewPacking INTEGER NOT NULL DEFAULT 0, timestamp INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE other_spendings (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serverId INTEGER NOT NULL DEFAULT 0, carId INTEGER NOT NULL, date TEXT, mileage INTEGER NOT NULL, priceUnit TEXT NOT NULL, notes TEXT, timestamp INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE other_spendings_info (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, spendingId INTEGER NOT NULL, categoryId INTEGER NOT NULL, categoryName TEXT NOT NULL, price REAL NOT NULL, FOREIGN KEY(spendingId) REFERENCES other_spendings(serverId) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX index_other_spendings_info_spendingId_id ON other_spendings_info (spendingId, id)",
            "CREATE TABLE detail_spendings (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serverId INTEGER NOT NULL DEFAULT 0, carId INTEGER NOT NULL, date TEXT, mileage INTEGER NOT NULL, priceUnit TEXT NOT NULL, isSelfService INTEGER NOT NULL DEFAULT 0, isSamePurchasePlace INTEGER NOT NULL DEFAULT 0, servicePrice REAL, serviceName TEXT, serviceLocation TEXT, notes TEXT, timestamp INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE detail_spending_info (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, spendingId INTEGER NOT NULL, subcategoryId INTEGER NOT NULL, categoryId INTEGER NOT NULL, price REAL NOT NULL, article TEXT, detailName TEXT, detailBrand TEXT, detailOEM TEXT, isOnlineStore INTEGER, storeName TEXT, storeUrl TEXT, storeAddress TEXT, FOREIGN KEY(spendingId) REFERENCES detail_spendings(serverId) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX index_detail_spending_info_spendingId_id ON detail_spending_info (spendingId, id)",
            "CREATE TABLE mileage_history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serverId INTEGER, carId INTEGER NOT NULL, datetime INTEGER NOT NULL, mileage INTEGER NOT NULL, timestamp INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE files (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, entityId INTEGER NOT NULL, url TEXT, localPath TEXT)",
            "CREATE UNIQUE INDEX index_files_id ON files (id)",
            "CREATE INDEX index_files_entityId ON files (entityId)",
            "CREATE TABLE statistics_update_history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, carId INTEGER NOT NULL, totalDetail REAL, totalOil REAL, totalGas REAL, totalOther REAL, datetime INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX index_statistics_update_history_id ON statistics_update_history (id)",
            "CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL, serverId INTEGER DEFAULT 0 NOT NULL, type INTEGER NOT NULL, categoryId INTEGER, subcategoryId INTEGER, carId INTEGER NOT NULL, isRepeat INTEGER DEFAULT 0 NOT NULL, mileage INTEGER NOT NULL, created INTEGER NOT NULL, odometerData INTEGER, distanceInterval INTEGER, periodId INTEGER, date INTEGER, priority INTEGER DEFAULT 1 NOT NULL, expired INTEGER NOT NULL DEFAULT 0, completed INTEGER NOT NULL DEFAULT 0, notes TEXT, timestamp INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0, FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX index_reminders_id ON reminders (id)"
        )
    }
}

/*
 * Moves the database from schema 6 to 7 by rebuilding the four spending tables, cars and
 * mileage_history, then adding columns to detail_spending_info and statistics_update_history. Most
 * rebuilds follow the same sequence: create a *_temp table with the new layout, copy the unchanged
 * columns with INSERT ... SELECT, walk the old rows with a cursor to turn text dates into integer
 * values, drop the old table, rename the temp table into its place and recreate its indexes.
 * mileage_history is instead copied row by row, with the seenServerIds list filtering duplicate
 * serverIds. Every step runs on the one database handle passed to migrate, in the order migrate
 * lists.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util.parseDateTimeToEpochSecond
import app.util.parseDateToEpochSecond
import java.util.concurrent.TimeUnit

/**
 * Room runs this migration when it opens a database at version 6 and needs version 7.
 */
class Migration6To7 : Migration(6, 7) {

    /**
     * Holds every serverId already written to mileage_history_temp, including freshly made
     * negative ones. It is checked before each insert so that no serverId lands twice under the
     * unique index created at the end. Only rebuildDraveFenTable reads or fills it.
     */
    private val seenServerIds = mutableListOf<Long>()

    /**
     * The spending tables are rebuilt before cars and mileage_history. Their new definitions name
     * cars(serverId) and mileage_history(serverId) as foreign key targets by table name, so after
     * the later renames those references resolve to the rebuilt tables.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        rebuildDetailSpendingsTable(database)
        rebuildOilSpendingsTable(database)
        rebuildGasSpendingsTable(database)
        rebuildOtherSpendingsTable(database)
        rebuildCarsTable(database)
        rebuildDraveFenTable(database)
        addStatisticsColumns(database)
    }

    /**
     * Replaces the text date column of detail_spendings with an integer datetime column and adds
     * draveFenId. It also gives detail_spending_info two new columns at the end.
     */
    private fun rebuildDetailSpendingsTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS detail_spendings_temp" +
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL," +
                    " serverId INTEGER DEFAULT 0 NOT NULL," +
                    " draveFenId INTEGER," +
                    " carId INTEGER NOT NULL," +
                    " datetime INTEGER NOT NULL DEFAULT 0," +
                    " mileage INTEGER NOT NULL," +
                    " priceUnit TEXT NOT NULL DEFAULT ''," +
                    " notes TEXT DEFAULT ''," +
                    " serviceName TEXT DEFAULT ''," +
                    " serviceLocation TEXT DEFAULT ''," +
                    " isSelfService INTEGER NOT NULL DEFAULT 0," +
                    " isSamePurchasePlace INTEGER NOT NULL DEFAULT 0," +
                    " servicePrice REAL," +
                    " timestamp INTEGER NOT NULL DEFAULT 0," +
                    " dirty INTEGER NOT NULL DEFAULT 0," +
                    " deleted INTEGER NOT NULL DEFAULT 0," +
                    " FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE," +
                    " FOREIGN KEY (draveFenId) REFERENCES mileage_history(serverId) ON DELETE CASCADE)"
        )
        // datetime and draveFenId are left out of the copy. datetime keeps its default of 0
        // until the loop below sets it, and draveFenId stays NULL.
        database.execSQL(
            "INSERT INTO detail_spendings_temp (id, serverId, carId, mileage, priceUnit, " +
                    "serviceName, serviceLocation, isSelfService, isSamePurchasePlace, servicePrice, " +
                    "notes, timestamp, dirty, deleted) SELECT id, serverId, carId, mileage, priceUnit, " +
                    "serviceName, serviceLocation, isSelfService, isSamePurchasePlace, servicePrice, " +
                    "notes, timestamp, dirty, deleted FROM detail_spendings"
        )
        // The old table is read again because the date text exists only there. Each id was copied
        // unchanged into the temp table, so the UPDATE below reaches the same record.
        val oldTableCursor = database.query("SELECT id, date FROM detail_spendings")
        while (oldTableCursor.moveToNext()) {
            @Suppress("DEPRECATION")
            val oldDateString = oldTableCursor.getString(oldTableCursor.getColumnIndex("date"))

            @Suppress("DEPRECATION")
            val id = oldTableCursor.getLong(oldTableCursor.getColumnIndex("id"))
            // The old date text is read with the pattern yyyy-MM-dd HH:mm:ss. Whatever
            // parseDateTimeToEpochSecond returns is placed directly into the SQL text, so its
            // string form has to be a valid SQL value.
            val epochSeconds = oldDateString.parseDateTimeToEpochSecond("yyyy-MM-dd HH:mm:ss")
            database.execSQL(
                "UPDATE detail_spendings_temp SET datetime = $epochSeconds WHERE id = $id"
            )
        }
        // The cursor must be closed before DROP TABLE, because SQLite refuses to drop a table
        // while a statement reading it is still open.
        oldTableCursor.close()
        // Drop then rename puts the new layout under the old name. All rows were already copied
        // into the temp table, so nothing is lost between the two steps.
        database.execSQL("DROP TABLE detail_spendings")
        database.execSQL("ALTER TABLE detail_spendings_temp RENAME TO detail_spendings")
        // Dropping the old table also removed its indexes, so they are created again on the
        // renamed table.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_detail_spendings_id ON detail_spendings(id)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_detail_spendings_serverId ON detail_spendings(serverId)")
        // Existing detail_spending_info rows get 0 for modeOnlineShopping and '' for storeNote
        // from the column defaults, without a rebuild.
        database.execSQL("ALTER TABLE detail_spending_info ADD COLUMN modeOnlineShopping INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE detail_spending_info ADD COLUMN storeNote TEXT DEFAULT ''")
    }

    /**
     * Rebuilds gas_spendings with datetime and draveFenId added. draveFenId is not part of the
     * copy and stays NULL.
     */
    private fun rebuildGasSpendingsTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS gas_spendings_temp" +
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL," +
                    " serverId INTEGER DEFAULT 0 NOT NULL," +
                    " carId INTEGER NOT NULL," +
                    " draveFenId INTEGER," +
                    " datetime INTEGER NOT NULL DEFAULT 0," +
                    " mileage INTEGER NOT NULL," +
                    " priceUnit TEXT DEFAULT ''," +
                    " fillUnit TEXT NOT NULL DEFAULT ''," +
                    " filled REAL," +
                    " totalPrice REAL," +
                    " fuel TEXT," +
                    " fuelId INTEGER," +
                    " pricePerUnit REAL," +
                    " gasStationName TEXT," +
                    " gasStationAddress TEXT," +
                    " notes TEXT DEFAULT ''," +
                    " timestamp INTEGER NOT NULL DEFAULT 0," +
                    " dirty INTEGER NOT NULL DEFAULT 0," +
                    " deleted INTEGER NOT NULL DEFAULT 0," +
                    " FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE," +
                    " FOREIGN KEY (draveFenId) REFERENCES mileage_history(serverId) ON DELETE CASCADE)"
        )
        // The old table spells the column millage, and its values land in the new mileage column.
        // datetime is left at its default of 0 until the loop below sets it.
        database.execSQL(
            "INSERT INTO gas_spendings_temp (id, serverId, carId, mileage, priceUnit, " +
                    "fillUnit, filled, totalPrice, fuel, fuelId, pricePerUnit, gasStationName, " +
                    "gasStationAddress, notes, timestamp, dirty, deleted) " +
                    "SELECT id, serverId, carId, millage, priceUnit, fillUnit, filled, " +
                    "totalPrice, fuel, fuelId, pricePerUnit, gasStationName, gasStationAddress, " +
                    "notes, timestamp, dirty, deleted FROM gas_spendings"
        )
        // Applies the same per-row date conversion as in detail_spendings, matching rows by id.
        val cursor = database.query("SELECT id, date FROM gas_spendings")
        while (cursor.moveToNext()) {
            @Suppress("DEPRECATION")
            val date = cursor.getString(cursor.getColumnIndex("date"))

            @Suppress("DEPRECATION")
            val id = cursor.getLong(cursor.getColumnIndex("id"))

            database.execSQL(
                "UPDATE gas_spendings_temp SET datetime = ${date.parseDateTimeToEpochSecond("yyyy-MM-dd HH:mm:ss")} WHERE id = $id"
            )
        }
        cursor.close()

        // The cursor is already closed, so the old table can be dropped and the temp table renamed
        // into its place.
        database.execSQL("DROP TABLE gas_spendings")
        database.execSQL("ALTER TABLE gas_spendings_temp RENAME TO gas_spendings")
        // Unlike detail and other spendings, gas_spendings gets one composite unique index on
        // (serverId, id). Two rows may therefore share a serverId as long as their ids differ.
        database.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS index_gas_spendings_serverId_id ON gas_spendings(serverId, id)"
        )
    }

    /**
     * Rebuilds oil_spendings. Besides datetime and draveFenId, it carries the old isOnlineStore
     * flag into the new modeOnlineShopping column, and storeNote starts as ''.
     */
    private fun rebuildOilSpendingsTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS oil_spendings_temp" +
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL," +
                    " serverId INTEGER DEFAULT 0 NOT NULL," +
                    " carId INTEGER NOT NULL," +
                    " draveFenId INTEGER," +
                    " datetime INTEGER NOT NULL DEFAULT 0," +
                    " mileage INTEGER NOT NULL," +
                    " priceUnit TEXT DEFAULT ''," +
                    " liters REAL," +
                    " oilPrice REAL," +
                    " packingPrice REAL," +
                    " article TEXT," +
                    " name TEXT," +
                    " brand TEXT," +
                    " type TEXT," +
                    " typeAlias TEXT," +
                    " specification TEXT," +
                    " viscosity TEXT," +
                    " modeOnlineShopping INTEGER NOT NULL DEFAULT 0," +
                    " storeNote TEXT DEFAULT ''," +
                    " storeName TEXT," +
                    " storeUrl TEXT," +
                    " storeAddress TEXT," +
                    " fillUnit TEXT NOT NULL DEFAULT ''," +
                    " serviceName TEXT DEFAULT ''," +
                    " serviceLocation TEXT DEFAULT ''," +
                    " servicePrice REAL," +
                    " notes TEXT DEFAULT ''," +
                    " isSelfService INTEGER NOT NULL DEFAULT 0," +
                    " isSamePurchasePlace INTEGER NOT NULL DEFAULT 0," +
                    " isFullBleed INTEGER NOT NULL DEFAULT 0," +
                    " isNewPacking INTEGER NOT NULL DEFAULT 0," +
                    " timestamp INTEGER NOT NULL DEFAULT 0," +
                    " dirty INTEGER NOT NULL DEFAULT 0," +
                    " deleted INTEGER NOT NULL DEFAULT 0," +
                    " FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE," +
                    " FOREIGN KEY (draveFenId) REFERENCES mileage_history(serverId) ON DELETE CASCADE)"
        )
        // millage from the old table feeds mileage here too. modeOnlineShopping and datetime are
        // not copied; they keep their defaults until the per-row update below.
        database.execSQL(
            "INSERT INTO oil_spendings_temp (id, serverId, carId, mileage, priceUnit, liters, " +
                    "oilPrice, packingPrice, article, name, brand, type, typeAlias, specification, " +
                    "viscosity, storeName, storeUrl, storeAddress, fillUnit, serviceName, " +
                    "serviceLocation, isSelfService, isSamePurchasePlace, isFullBleed, " +
                    "servicePrice, isNewPacking, notes, timestamp, dirty, deleted) " +
                    "SELECT id, serverId, carId, millage, priceUnit, liters, oilPrice, " +
                    "packingPrice, article, name, brand, type, typeAlias, specification, " +
                    "viscosity, storeName, storeUrl, storeAddress, fillUnit," +
                    "serviceName, serviceLocation, isSelfService, isSamePurchasePlace, isFullBleed, " +
                    "servicePrice, isNewPacking, notes, timestamp, dirty, deleted FROM oil_spendings"
        )
        // isOnlineStore is read as an int and written unchanged into modeOnlineShopping, so 1
        // stays 1 and 0 stays 0.
        val cursor = database.query("SELECT id, date, isOnlineStore FROM oil_spendings")
        while (cursor.moveToNext()) {
            @Suppress("DEPRECATION")
            val date = cursor.getString(cursor.getColumnIndex("date"))

            @Suppress("DEPRECATION")
            val id = cursor.getLong(cursor.getColumnIndex("id"))

            @Suppress("DEPRECATION")
            val isOnlineMode = cursor.getInt(cursor.getColumnIndex("isOnlineStore"))

            // One UPDATE per row sets both converted columns, again matched by the copied id.
            database.execSQL(
                "UPDATE oil_spendings_temp SET datetime = ${date.parseDateTimeToEpochSecond("yyyy-MM-dd HH:mm:ss")}, " +
                        "modeOnlineShopping = $isOnlineMode WHERE id = $id"
            )
        }
        cursor.close()
        database.execSQL("DROP TABLE oil_spendings")
        database.execSQL("ALTER TABLE oil_spendings_temp RENAME TO oil_spendings")
        // Uses the same composite (serverId, id) unique index as gas_spendings.
        database.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS index_oil_spendings_serverId_id ON oil_spendings(serverId, id)"
        )
    }

    /**
     * Rebuilds other_spendings with only the shared columns plus datetime and draveFenId.
     */
    private fun rebuildOtherSpendingsTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS other_spendings_temp" +
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL," +
                    " serverId INTEGER DEFAULT 0 NOT NULL," +
                    " carId INTEGER NOT NULL," +
                    " draveFenId INTEGER," +
                    " datetime INTEGER NOT NULL DEFAULT 0," +
                    " mileage INTEGER NOT NULL," +
                    " priceUnit TEXT NOT NULL DEFAULT ''," +
                    " notes TEXT DEFAULT ''," +
                    " timestamp INTEGER NOT NULL DEFAULT 0," +
                    " dirty INTEGER NOT NULL DEFAULT 0," +
                    " deleted INTEGER NOT NULL DEFAULT 0," +
                    " FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE," +
                    " FOREIGN KEY (draveFenId) REFERENCES mileage_history(serverId) ON DELETE CASCADE)"
        )
        // The stray comma before notes sits inside the SQL text and is valid there.
        database.execSQL(
            "INSERT INTO other_spendings_temp (id, serverId, carId, mileage, priceUnit, " +
                    "notes, timestamp, dirty, deleted) SELECT id, serverId, carId, mileage, priceUnit " +
                    ", notes, timestamp, dirty, deleted FROM other_spendings"
        )
        val cursor = database.query("SELECT id, date FROM other_spendings")
        while (cursor.moveToNext()) {
            @Suppress("DEPRECATION")
            val date = cursor.getString(cursor.getColumnIndex("date"))

            @Suppress("DEPRECATION")
            val id = cursor.getLong(cursor.getColumnIndex("id"))

            database.execSQL(
                "UPDATE other_spendings_temp SET datetime = ${date.parseDateTimeToEpochSecond("yyyy-MM-dd HH:mm:ss")}" +
                        " WHERE id = $id"
            )
        }
        cursor.close()

        database.execSQL("DROP TABLE other_spendings")
        database.execSQL("ALTER TABLE other_spendings_temp RENAME TO other_spendings")
        // Creates separate unique indexes on id and on serverId, so here serverId must be distinct
        // across all rows, unlike gas and oil.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_other_spendings_id ON other_spendings(id)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_other_spendings_serverId ON other_spendings(serverId)")
    }

    /**
     * Rebuilds cars so that createdAt and mileageLastUpdate hold integer values instead of text.
     * The new table keeps a foreign key from serverUserId to users(serverId).
     */
    private fun rebuildCarsTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS cars_temp (id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    "DEFAULT 0 NOT NULL, serverId INTEGER DEFAULT 0 NOT NULL, serverUserId " +
                    "INTEGER DEFAULT 0 NOT NULL, makerTitle TEXT,modelTitle TEXT,engineTitle " +
                    "TEXT,name TEXT,color TEXT,makerId INTEGER NOT NULL DEFAULT 0,modelId " +
                    "INTEGER NOT NULL DEFAULT 0,engineId INTEGER NOT NULL DEFAULT 0,makerLogo " +
                    "TEXT,engineCapacity TEXT,mileage INTEGER,mileageUnits TEXT,createdAt " +
                    "INTEGER,issueYear INTEGER,purchaseYear INTEGER,registrationNumber " +
                    "TEXT,vinNumber TEXT,fuelType TEXT,isMain INTEGER DEFAULT 0,image TEXT," +
                    "mileageLastUpdate INTEGER,isUserImage INTEGER NOT NULL DEFAULT 0,timestamp " +
                    "INTEGER NOT NULL DEFAULT 0,dirty INTEGER NOT NULL DEFAULT 0,deleted INTEGER" +
                    " NOT NULL DEFAULT 0,FOREIGN KEY (serverUserId) REFERENCES users(serverId)" +
                    " ON DELETE CASCADE)"
        )
        // createdAt and mileageLastUpdate are left out of the copy. They start NULL and are set
        // per row below.
        database.execSQL(
            """
			INSERT INTO cars_temp (id, serverId, serverUserId, makerTitle, modelTitle, 
				engineTitle, name, color, makerId, modelId, engineId, makerLogo, engineCapacity, 
				mileage, mileageUnits, issueYear, purchaseYear, registrationNumber, vinNumber,
				fuelType, isMain, image, isUserImage, timestamp, dirty, deleted)
				SELECT id, serverId, serverUserId, makerTitle, modelTitle, engineTitle, name, 
				color, makerId, modelId, engineId, makerLogo, engineCapacity, mileage, 
				mileageUnits,  issueYear, purchaseYear, registrationNumber, vinNumber, fuelType,
				isMain, image, isUserImage, timestamp, dirty, deleted FROM cars
			""".trimMargin()
        )
        // Both date columns are read as strings from the old table, and rows are matched to the
        // temp table by id.
        val cursor = database.query("SELECT id, createdAt, mileageLastUpdate FROM cars")
        while (cursor.moveToNext()) {
            @Suppress("DEPRECATION")
            val createdAt = cursor.getString(cursor.getColumnIndex("createdAt"))

            @Suppress("DEPRECATION")
            val mileageLastUpdate = cursor.getString(cursor.getColumnIndex("mileageLastUpdate"))

            @Suppress("DEPRECATION")
            val id = cursor.getLong(cursor.getColumnIndex("id"))
            // Both patterns are passed: an ISO-like one with microseconds and an optional offset,
            // and a day-first alternative. Which one applies is decided inside
            // parseDateToEpochSecond.
            val createdAtEpochSeconds = createdAt.parseDateToEpochSecond(
                format = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS[xx][XX]",
                alternativeFormat = "dd-MM-yyyy'T'HH:mm:ss"
            )
            // A NULL mileageLastUpdate is written as 0 rather than NULL. The ?: 0L also applies if
            // the helper itself returns null.
            val mileageLastUpdateEpochSeconds = mileageLastUpdate?.parseDateToEpochSecond(
                format = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS[xx][XX]",
                alternativeFormat = "dd-MM-yyyy'T'HH:mm:ss"
            ) ?: 0L
            // Both values go in as literals. For example, a car whose old mileageLastUpdate was
            // NULL ends with mileageLastUpdate = 0.
            database.execSQL(
                "UPDATE cars_temp SET createdAt = $createdAtEpochSeconds, mileageLastUpdate = $mileageLastUpdateEpochSeconds WHERE id = $id"
            )
        }
        cursor.close()
        database.execSQL("DROP TABLE cars")
        database.execSQL("ALTER TABLE cars_temp RENAME TO cars")
        // serverUserId gets a plain index and serverId a unique one, so each car's serverId must
        // be distinct.
        database.execSQL("CREATE INDEX IF NOT EXISTS index_cars_serverUserId ON cars(serverUserId)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_cars_serverId ON cars(serverId)")
    }

    /**
     * Rebuilds mileage_history row by row instead of with INSERT ... SELECT, because datetime
     * needs converting and duplicate serverIds need filtering. The new createFrom column is never
     * set and stays NULL.
     */
    private fun rebuildDraveFenTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS mileage_history_temp" +
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL," +
                    " serverId INTEGER," +
                    " carId INTEGER NOT NULL," +
                    " datetime INTEGER NOT NULL DEFAULT 0," +
                    " mileage INTEGER NOT NULL," +
                    " timestamp INTEGER NOT NULL DEFAULT 0," +
                    " createFrom TEXT," +
                    " dirty INTEGER NOT NULL DEFAULT 0," +
                    " deleted INTEGER NOT NULL DEFAULT 0," +
                    " FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE)"
        )

        // The old datetime is already an integer and is treated as milliseconds.
        val cursor = database.query("SELECT id, serverId, carId, datetime, mileage, timestamp, dirty, deleted FROM mileage_history")
        while (cursor.moveToNext()) {
            @Suppress("DEPRECATION") val id = cursor.getLong(cursor.getColumnIndex("id"))
            // serverId is read as nullable. A NULL passes the duplicate check every time, and
            // SQLite's unique index accepts any number of NULLs.
            @Suppress("DEPRECATION") val serverId = cursor.getColumnIndex("serverId").let { if (cursor.isNull(it)) null else cursor.getLong(it) }
            @Suppress("DEPRECATION") val carId = cursor.getLong(cursor.getColumnIndex("carId"))
            @Suppress("DEPRECATION") val datetime = cursor.getLong(cursor.getColumnIndex("datetime"))
            @Suppress("DEPRECATION") val mileage = cursor.getInt(cursor.getColumnIndex("mileage"))
            @Suppress("DEPRECATION") val timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"))
            @Suppress("DEPRECATION") val dirty = cursor.getInt(cursor.getColumnIndex("dirty"))
            @Suppress("DEPRECATION") val deleted = cursor.getInt(cursor.getColumnIndex("deleted"))

            // The conversion truncates, so 90_500 ms becomes 90 s.
            val datetimeSeconds = TimeUnit.MILLISECONDS.toSeconds(datetime)
            // Rows with an already copied serverId are dropped, except local (negative) ones,
            // which get a fresh negative serverId
            if (serverId == null || !seenServerIds.contains(serverId)) {
                // Values are built into the statement text. A null serverId is concatenated as the
                // word null, which SQL reads as NULL.
                database.execSQL(
                    "INSERT INTO mileage_history_temp (id, serverId, carId, datetime, mileage, timestamp, dirty, deleted) VALUES"
                            + "(" + id + ", " + serverId + ", " + carId + ", " + datetimeSeconds
                            + ", " + mileage + ", " + timestamp + ", " + dirty + ", " + deleted + ")"
                )
                // Recording the id here sends any later row with the same serverId into the else
                // branch.
                if (serverId != null) seenServerIds.add(serverId)
            } else {
                // A non-negative duplicate is skipped and its row is lost. A negative one is kept
                // with a new unused serverId at or below the negated current time, so it stays negative.
                if (serverId < 0) {
                    // For example, with a current time of 5000 ms the first candidate is -5000. If
                    // -5000 and -5001 are both taken, -5002 is used.
                    var newServerId = -System.currentTimeMillis()
                    while (seenServerIds.contains(newServerId)) newServerId--
                    seenServerIds.add(newServerId)
                    database.execSQL(
                        "INSERT INTO mileage_history_temp (id, serverId, carId, datetime, mileage, timestamp, dirty, deleted) VALUES"
                                + "(" + id + ", " + newServerId + ", " + carId + ", " + datetimeSeconds
                                + ", " + mileage + ", " + timestamp + ", " + dirty + ", " + deleted + ")"
                    )
                }
            }
        }
        // The cursor is closed before mileage_history is dropped, for the same reason as in the
        // spending rebuilds.
        cursor.close()

        database.execSQL("DROP TABLE mileage_history")
        database.execSQL("ALTER TABLE mileage_history_temp RENAME TO mileage_history")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_mileage_history_id ON mileage_history(id)")
        // This unique index can be created only because the loop let no serverId in twice.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_mileage_history_serverId ON mileage_history(serverId)")
    }

    /**
     * Existing statistics_update_history rows get 0 for both new columns.
     */
    private fun addStatisticsColumns(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE statistics_update_history ADD COLUMN start INTEGER NOT NULL DEFAULT 0")
        // end is quoted because END is an SQL keyword. start needs no quoting.
        database.execSQL("ALTER TABLE statistics_update_history ADD COLUMN 'end' INTEGER NOT NULL DEFAULT 0")
    }
}

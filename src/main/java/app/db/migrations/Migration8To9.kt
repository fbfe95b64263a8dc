/*
 * Upgrades schema version 8 to 9. migrate first adds a nullable custom column to reminders and
 * then calls recreateDetailSpendingsTable. That method rebuilds detail_spendings through a
 * temporary table, using the order create, copy, drop, rename, with foreign keys from carId to
 * cars(serverId) and from draveFenId to mileage_history(serverId), both cascading on delete. The
 * two steps touch different tables, so their order does not matter.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8To9 : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A nullable column needs no default, so existing reminders read custom as null.
        database.execSQL("ALTER TABLE reminders ADD COLUMN custom TEXT")
        recreateDetailSpendingsTable(database)
    }

    private fun recreateDetailSpendingsTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS detail_spendings_temp (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL, serverId INTEGER DEFAULT 0 NOT NULL, draveFenId INTEGER, carId INTEGER NOT NULL,datetime INTEGER NOT NULL DEFAULT 0,mileage INTEGER NOT NULL,priceUnit TEXT NOT NULL DEFAULT '',notes TEXT DEFAULT '',serviceName TEXT DEFAULT '',serviceLocation TEXT DEFAULT '',isSelfService INTEGER,isSamePurchasePlace INTEGER,servicePrice REAL,timestamp INTEGER NOT NULL DEFAULT 0,dirty INTEGER NOT NULL DEFAULT 0,deleted INTEGER NOT NULL DEFAULT 0,FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE,FOREIGN KEY (draveFenId) REFERENCES mileage_history(serverId) ON DELETE CASCADE)"
        )
        // The INSERT lists columns in a different order from the CREATE, but values are matched by
        // name. priceUnit is NOT NULL here, so every old row needs a non-null priceUnit, because
        // an explicit NULL is not replaced by the default.
        database.execSQL(
            "INSERT INTO detail_spendings_temp (id, serverId, draveFenId, carId, datetime, mileage, priceUnit, serviceName, serviceLocation, isSelfService, isSamePurchasePlace, servicePrice, notes, timestamp, dirty, deleted) SELECT id, serverId, draveFenId, carId, datetime, mileage, priceUnit, serviceName, serviceLocation, isSelfService, isSamePurchasePlace, servicePrice, notes, timestamp, dirty, deleted FROM detail_spendings"
        )
        database.execSQL("DROP TABLE detail_spendings")
        database.execSQL("ALTER TABLE detail_spendings_temp RENAME TO detail_spendings")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_detail_spendings_id ON detail_spendings(id)")
        // Creating this index fails if two rows share a serverId, for example two rows still at 0.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_detail_spendings_serverId ON detail_spendings(serverId)")
    }
}

/*
 * Upgrades schema version 7 to 8 in two independent parts: oil_spendings is rebuilt through a
 * temporary table, and a new car_default_photo table is created. The rebuild follows the order
 * create, copy, drop, rename, so the old rows are discarded only after the copy into
 * oil_spendings_temp has succeeded. Any failing statement throws out of migrate. Room then
 * compares the resulting schema with the one it expects, so column types, nullability and defaults
 * here must match exactly.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7To8 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rebuilt to add foreign keys from carId and draveFenId to the serverId columns of
        // cars and mileage_history. Deleting a parent row deletes its oil entries.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS oil_spendings_temp (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL, serverId INTEGER DEFAULT 0 NOT NULL, carId INTEGER NOT NULL,draveFenId INTEGER, datetime INTEGER NOT NULL DEFAULT 0,mileage INTEGER NOT NULL,priceUnit TEXT DEFAULT '',liters REAL,oilPrice REAL,packingPrice REAL,article TEXT,name TEXT,brand TEXT,type TEXT,typeAlias TEXT,specification TEXT,viscosity TEXT,modeOnlineShopping INTEGER,storeNote TEXT DEFAULT '',storeName TEXT,storeUrl TEXT,storeAddress TEXT,fillUnit TEXT NOT NULL DEFAULT '',serviceName TEXT DEFAULT '',serviceLocation TEXT DEFAULT '',servicePrice REAL,notes TEXT DEFAULT '',isSelfService INTEGER,isSamePurchasePlace INTEGER NOT NULL DEFAULT 0,isFullBleed INTEGER NOT NULL DEFAULT 0,isNewPacking INTEGER,timestamp INTEGER NOT NULL DEFAULT 0,dirty INTEGER NOT NULL DEFAULT 0,deleted INTEGER NOT NULL DEFAULT 0,FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE,FOREIGN KEY (draveFenId) REFERENCES mileage_history(serverId) ON DELETE CASCADE)"
        )

        // Columns are matched by name in both lists. The old table must have all 34 of them;
        // otherwise the INSERT fails before the DROP runs.
        database.execSQL(
            "INSERT INTO oil_spendings_temp (id, serverId, carId, draveFenId, datetime, mileage, priceUnit, liters, oilPrice, packingPrice, article, name, brand, type, typeAlias, specification, viscosity, modeOnlineShopping, storeNote, storeName, storeUrl, storeAddress, fillUnit, serviceName, serviceLocation, servicePrice, notes, isSelfService, isSamePurchasePlace, isFullBleed, isNewPacking, timestamp, dirty, deleted) SELECT id, serverId, carId, draveFenId, datetime, mileage, priceUnit, liters, oilPrice, packingPrice, article, name, brand, type, typeAlias, specification, viscosity, modeOnlineShopping, storeNote, storeName, storeUrl, storeAddress, fillUnit, serviceName, serviceLocation, servicePrice, notes, isSelfService, isSamePurchasePlace, isFullBleed, isNewPacking, timestamp, dirty, deleted FROM oil_spendings"
        )

        database.execSQL("DROP TABLE oil_spendings")
        database.execSQL("ALTER TABLE oil_spendings_temp RENAME TO oil_spendings")
        // id alone is the primary key, so every (serverId, id) pair is already unique, and this
        // index cannot reject existing rows.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_oil_spendings_serverId_id ON oil_spendings(serverId, id)")

        // modelId is the key, url is required but defaults to an empty string, and localPath may
        // stay null. IF NOT EXISTS leaves an existing table untouched.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS car_default_photo (modelId INTEGER PRIMARY KEY NOT NULL, url TEXT NOT NULL DEFAULT '', localPath TEXT)"
        )
    }
}

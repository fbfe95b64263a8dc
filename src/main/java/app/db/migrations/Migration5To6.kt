/*
 * Upgrades schema version 5 to 6 by rebuilding reminders so that carId becomes a foreign key to
 * cars(serverId) with cascading delete, which SQLite cannot add through ALTER TABLE. The steps run
 * in order: create reminders_temp, copy the rows, drop the old table, rename the copy, recreate
 * the index, and then give a placeholder to rows whose serverId is 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS reminders_temp (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL, serverId INTEGER DEFAULT 0 NOT NULL, type INTEGER NOT NULL,categoryId INTEGER,subcategoryId INTEGER,carId INTEGER NOT NULL,isRepeat INTEGER DEFAULT 0 NOT NULL,mileage INTEGER NOT NULL,created INTEGER NOT NULL,odometerData INTEGER,distanceInterval INTEGER,periodId INTEGER,date INTEGER,priority INTEGER DEFAULT 1 NOT NULL,expired INTEGER NOT NULL DEFAULT 0,completed INTEGER NOT NULL DEFAULT 0,notes TEXT,timestamp INTEGER NOT NULL DEFAULT 0,dirty INTEGER NOT NULL DEFAULT 0,deleted INTEGER NOT NULL DEFAULT 0,FOREIGN KEY (carId) REFERENCES cars(serverId) ON DELETE CASCADE)"
        )
        // The copy matches columns by name and keeps each id, so existing ids are unchanged. The
        // old table must already have every listed column.
        database.execSQL(
            "INSERT INTO reminders_temp (id, serverId, type, categoryId, subcategoryId, carId, isRepeat, mileage, created, odometerData, distanceInterval, periodId, date, priority, expired, completed, notes, timestamp, dirty, deleted) SELECT id, serverId, type, categoryId, subcategoryId, carId, isRepeat, mileage, created, odometerData, distanceInterval, periodId, date, priority, expired, completed, notes, timestamp, dirty, deleted FROM reminders"
        )
        database.execSQL("DROP TABLE reminders")
        database.execSQL("ALTER TABLE reminders_temp RENAME TO reminders")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_reminders_id ON reminders(id)")
        // The value is computed once in Kotlin, so every matching row gets the same negative
        // number. For example, a clock reading of 1000 ms writes -1000 into each of them.
        database.execSQL("UPDATE reminders SET serverId = ${-System.currentTimeMillis()} WHERE serverId = 0")
    }
}

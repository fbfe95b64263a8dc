/*
 * Upgrades schema version 4 to 5 by adding isUserImage to cars, which existing rows read as 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE cars ADD COLUMN isUserImage INTEGER NOT NULL DEFAULT 0")
    }
}

/*
 * Moves the schema from version 3 to 4 by adding a nullable image column to cars and a serverId
 * column, defaulting to 0, to reminders.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE cars ADD COLUMN image CHAR")
        database.execSQL("ALTER TABLE reminders ADD COLUMN " +
                   "serverId" + " INTEGER NOT NULL DEFAULT 0")
    }
}

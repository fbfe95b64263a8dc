/*
 * Upgrades schema version 9 to 10 by creating the notifications table and its unique index on id.
 * reminderId is a plain nullable integer with no foreign key, so notifications remain when their
 * reminder is deleted.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS notifications (id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL, userId INTEGER DEFAULT 0 NOT NULL, reminderId INTEGER DEFAULT NULL, title TEXT,message TEXT,type INTEGER NOT NULL,timestamp INTEGER DEFAULT 0 NOT NULL,viewed INTEGER DEFAULT 0 NOT NULL)"
        )
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_notifications_id ON notifications(id)")
    }
}

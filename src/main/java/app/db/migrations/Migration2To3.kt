/*
 * Upgrades schema version 2 to 3 by adding three integer columns to users, each NOT NULL with
 * default 0, so existing rows need no backfill.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE users ADD COLUMN isShopUser INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE users ADD COLUMN shopUserId INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE users ADD COLUMN isNewUser INTEGER NOT NULL DEFAULT 0")
    }
}

/*
 * Upgrades the Room database from schema version 1 to 2 by appending the timestamp, dirty and
 * deleted bookkeeping columns to existing tables in place, without rebuilding any of them. The
 * statements run one after another on the given connection, and any that throws makes the
 * migration fail. Every added column is NOT NULL with default 0, so rows already present are
 * filled with 0 and no data copy is needed.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite only accepts a new NOT NULL column when it has a non-null default, which is why
        // each column carries DEFAULT 0. After the upgrade, existing cars rows read timestamp 0,
        // dirty 0 and deleted 0.
        database.execSQL("ALTER TABLE cars ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE cars ADD COLUMN dirty INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE cars ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")

        database.execSQL("ALTER TABLE detail_spendings ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE detail_spendings ADD COLUMN  dirty INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE detail_spendings ADD COLUMN  deleted INTEGER NOT NULL DEFAULT 0")

        database.execSQL("ALTER TABLE gas_spendings ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE gas_spendings ADD COLUMN dirty INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE gas_spendings ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")

        database.execSQL("ALTER TABLE mileage_history ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE mileage_history ADD COLUMN dirty INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE mileage_history ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")

        database.execSQL("ALTER TABLE oil_spendings ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE oil_spendings ADD COLUMN dirty INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE oil_spendings ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")

        database.execSQL("ALTER TABLE other_spendings ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE other_spendings ADD COLUMN dirty INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE other_spendings ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")

        database.execSQL("ALTER TABLE reminders ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE reminders ADD COLUMN dirty INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE reminders ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")

        // users receives only timestamp and dirty, while the other seven tables also receive
        // deleted.
        database.execSQL("ALTER TABLE users ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE users ADD COLUMN dirty INTEGER NOT NULL DEFAULT 0")
    }
}

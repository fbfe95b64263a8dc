package app.di.providers

import android.content.Context
import androidx.room.Room
import app.db.migrations.Migration1To2
import app.db.migrations.Migration2To3
import app.db.migrations.Migration3To4
import app.db.migrations.Migration4To5
import app.db.migrations.Migration5To6
import app.db.migrations.Migration6To7
import app.db.migrations.Migration7To8
import app.db.migrations.Migration8To9
import app.db.migrations.Migration9To10
import de.lanvivex.club.data.device_storage.Db

/**
 * Opens the app's Room database with every schema migration registered. The module keeps the one
 * Db it builds, so every call hands out the same instance.
 */
class DatabaseModule {

    private var database: Db? = null

    @Synchronized
    fun database(context: Context): Db = database ?: Room.databaseBuilder(context, Db::class.java, DATABASE_NAME)
        .addMigrations(
            Migration1To2(), Migration2To3(), Migration3To4(), Migration4To5(), Migration5To6(),
            Migration6To7(), Migration7To8(), Migration8To9(), Migration9To10()
        )
        .build()
        .also { database = it }

    companion object {
        const val DATABASE_NAME = "atd_club_db"
    }
}

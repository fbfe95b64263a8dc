package app.di.providers

import android.content.Context
import app.prefs.AppPreferences

/**
 * Provides the app's SharedPreferences store.
 */
class StorageModule {

    fun preferences(context: Context): AppPreferences = AppPreferences(context)
}

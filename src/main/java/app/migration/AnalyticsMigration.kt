package app.migration

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.analytics.DispatcherSerializer
import org.json.JSONObject
import tracking.init.TrackingToolsFactory

/**
 * Moves the consent kept in the app preferences (tracking_settings: JSON of tool name to allowed,
 * as the GDPR agreement stores it) into the analytics DataStore's dispatcher set, under each
 * tool's dispatcher name. DataStore runs it when it opens, and the preference is removed after.
 */
class AnalyticsMigration(private val context: Context) {

    fun create(): DataMigration<Preferences> =
        SharedPreferencesMigration(context, PREFS_NAME, setOf(KEY_TRACKING_SETTINGS)) { prefs, current: Preferences ->
            val json = prefs.getString(KEY_TRACKING_SETTINGS)
            if (json.isNullOrEmpty()) return@SharedPreferencesMigration current

            val consent = JSONObject(json)
            val serializer = DispatcherSerializer()
            val dispatchers = serializer.deserialize(current[dispatchersKey] ?: emptySet())
            TrackingToolsFactory(context).tools
                .filter { consent.has(it.toolName) }
                .forEach { dispatchers[it.dispatcherName] = consent.optBoolean(it.toolName) }

            current.toMutablePreferences().apply {
                this[dispatchersKey] = serializer.serialize(dispatchers)
            }
        }

    companion object {
        private const val PREFS_NAME = "atd_club_prefs"
        private const val KEY_TRACKING_SETTINGS = "tracking_settings"
        private val dispatchersKey = stringSetPreferencesKey("dispatchers")
    }
}

/*
 * Provides one preferences DataStore per process, named analytics_datastore, shared by every
 * Context, which runs the AnalyticsMigration migration before its first read.
 */
package app.analytics

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.migration.AnalyticsMigration

internal val Context.storage: DataStore<Preferences> by preferencesDataStore(
    name = "analytics_datastore",
    produceMigrations = { context -> listOf(AnalyticsMigration(context).create()) })

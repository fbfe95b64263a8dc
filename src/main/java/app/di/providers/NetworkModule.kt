package app.di.providers

import analytics.core.AnalyticsManager
import analytics.settings.AnalyticsSettings
import analytics3.FirebaseDispatcher
import android.app.Application
import android.content.Context
import app.analytics.AnalyticsStore
import app.analytics2.AppsFlyerDispatcher
import app.crashlytics.CrashlyticsDispatcher

/**
 * The analytics client: the tracking choice kept by AnalyticsStore and one dispatcher per tracking
 * tool (TrackingToolsFactory's names); the stored choice decides which of them get events.
 */
class NetworkModule {

    fun apiClient(context: Context): AnalyticsManager {
        val app = context.applicationContext as Application
        return AnalyticsManager(
            AnalyticsSettings(AnalyticsStore(context)),
            listOf(FirebaseDispatcher(true, app), AppsFlyerDispatcher(true, app), CrashlyticsDispatcher(true, app))
        )
    }
}

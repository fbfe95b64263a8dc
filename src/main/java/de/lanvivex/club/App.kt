package de.lanvivex.club

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import app.component.AppComponent
import app.di.providers.CoreModule
import notifications.NotificationSetup

/**
 * The application: holds the app's component, and starts what nothing else starts. Library
 * start-up providers are not merged into the manifest here, so WorkManager is started here from
 * [workManagerConfiguration] (MasterVM asks for it without a Context).
 */
class App : Application(), Configuration.Provider {

    val appComponent: AppComponent by lazy { AppComponent(CoreModule(this)) }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Initialises WorkManager from workManagerConfiguration unless it already is.
        WorkManager.getInstance(this)
        NotificationSetup.init(this)
        // Loads the stored tracking choice and starts the dispatchers it allows.
        appComponent.analyticsManager().release()
    }

    companion object {
        fun get(context: Context): App = context.applicationContext as App
    }
}

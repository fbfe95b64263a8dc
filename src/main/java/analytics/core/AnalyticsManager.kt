/*
 * Wraps the base analytics manager so that dispatchers start disabled, are switched on or off from
 * stored settings, and report exceptions through its error listeners. release() loads the settings
 * on the main thread inside the manager's scope, then marks the manager ready and fires
 * onReadyCallback. When that job ends, the AppsFlyer conversion listener is registered, and it
 * turns attribution data into a MediaSourceEvent. begin() later resets the dispatchers and flushes
 * pending events.
 */
package analytics.core

import android.content.Context
import analytics.events.MediaSourceEvent
import analytics.settings.AnalyticsSettings
import analytics2.AndroidDispatcher
import analytics2.SyncDispatcher
import analytics2.Tracker
import app.analytics2.AppsFlyerDispatcher
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [analytics2.AnalyticsManager] implementation which wraps some methods to more user friendly format,
 * controls initialization and enable-disable processes.
 */
class AnalyticsManager(
    override val settings: AnalyticsSettings,
    override val dispatchers: List<Tracker>
) : analytics2.AnalyticsManager(settings, dispatchers), analytics2.AnalyticsManager.ExceptionListener {

    /**
     * Set only by release() once its main-thread job has run, so that a callback assigned
     * afterwards can fire at once.
     */
    private var ready = false
    var onReadyCallback: () -> Unit = EmptyAction
        set(value) {
            field = value
            // Assigning a callback after the manager is ready runs it immediately, so the ready
            // signal is not missed whichever happens first.
            if (ready) {
                value()
            }
        }

    private val conversionListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(map: MutableMap<String, Any>?) {
            // A map whose af_status is Non-organic yields its media_source as the event's source.
            // A null map, any other status or a missing media_source all give Organic.
            val source =
                if (map != null && map["af_status"] == "Non-organic") {
                    map["media_source"]?.toString() ?: "Organic"
                } else {
                    "Organic"
                }

            sendEvent(MediaSourceEvent(source))
        }

        override fun onAppOpenAttribution(map: MutableMap<String, String>) {}

        override fun onAttributionFailure(s: String) {}

        override fun onConversionDataFail(s: String?) {}
    }

    init {
        // Dispatchers start disabled; the stored value is applied only after release() has called
        // settings.load().
        settings.isEnabled = false
    }

    /**
     * Initialize analytics manager.
     */
    suspend fun initialize() {
        withContext(Dispatchers.Main) {
            setExceptionHandler(this@AnalyticsManager)
            super.release()
            setEnabledAll(settings.isEnabled)
        }
    }

    override fun onException(e: Exception) {
        notifyErrorListeners(e)
    }

    override fun release() {
        // The job runs on the main thread. invokeOnCompletion registers the conversion listener
        // whether the job completed or failed, printing the failure's stack trace first.
        getScope().launch(Dispatchers.Main) {
            settings.load()
            super.release()
            setExceptionHandler(this@AnalyticsManager)
            setEnabledAll(settings.isEnabled)

            // The ready flag is set before the callback runs, so a callback that assigns
            // onReadyCallback again has the new one run at once.
            ready = true
            onReadyCallback()
        }
            .invokeOnCompletion { thr ->
                thr?.printStackTrace()
                registerConversionListener()
            }
    }

    /**
     * Starts the dispatchers and sends pending events.
     */
    fun begin() {
        // The refresh runs in the background and is not awaited, so setEnabledAll below uses
        // whatever value the settings hold now.
        getScope().launch(Dispatchers.IO) {
            settings.refresh()
        }
        // SyncDispatcher instances are left out of the reset; every other active dispatcher is
        // reset.
        activeDispatchers
            .filter { dispatcher ->
                dispatcher !is SyncDispatcher
            }
            .forEach(Tracker::reset)
        setEnabledAll(settings.isEnabled)
        dispatchPending()
        registerConversionListener()
    }

    private fun registerConversionListener() {
        // Registration happens once for each active AppsFlyerDispatcher; with none, nothing is
        // registered.
        activeDispatchers.filterIsInstance<AppsFlyerDispatcher>().forEach { _ ->
            AppsFlyerLib.getInstance()
                .registerConversionListener(
                    analyticsContext,
                    conversionListener
                )
        }
    }

    /**
     * The screens send events under these names; each hands them to sendEvent or
     * sendEventsAsync.
     */
    fun track(event: velvitix.VelviTix) = sendEvent(event)

    fun logEvent(event: velvitix.VelviTix) = sendEvent(event)

    fun trackEvent(event: velvitix.VelviTix) = sendEvent(event)

    fun trackScreen(screen: velvitix.VelviTix) = sendEvent(screen)

    fun logEvents(events: List<velvitix.VelviTix>) = sendEventsAsync(events)

    fun trackEvents(events: List<velvitix.VelviTix>) = sendEventsAsync(events)

    /**
     * Taken from the first dispatcher passed in, which has to be an AndroidDispatcher for the cast
     * to succeed.
     */
    private val analyticsContext: Context
        get() = (dispatchers.firstOrNull() as AndroidDispatcher).context

    /**
     * No op action used as default initialization value for [onReadyCallback].
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }
}

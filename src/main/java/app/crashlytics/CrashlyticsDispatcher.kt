package app.crashlytics

import analytics2.ErrorListener
import android.app.Application
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.ContentView
import app.resources2.ItemEvent
import app.resources2.LabelFormatter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import velvitix.VelviTix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CrashlyticsDispatcher(private var enabled: Boolean, override val context: Application) : ErrorListener {
    override val trackerName = "CrashlyticsDispatcher"

    /**
     * Shared kit config passed to every event getter below.
     */
    override val dispatcher = FabricKit.instance

    override suspend fun sendPending(): Unit = withContext(Dispatchers.IO) {
        super.sendPending()
        crashlytics?.setCrashlyticsCollectionEnabled(false)
    }

    override suspend fun sendDefault(): Unit = withContext(Dispatchers.IO) {
        super.sendDefault()
        crashlytics?.setCrashlyticsCollectionEnabled(true)
    }

    override fun recordException(ex: Throwable) {
        crashlytics?.recordException(ex)
    }

    override suspend fun handleEvent(event: AnalyticsEvent) {
        // Each attribute becomes a custom key; a later event with the same key overwrites it, so
        // only the latest values remain.
        event.getParams(dispatcher).forEach { (key, value) ->
            crashlytics?.setCustomKey(key, value.toString())
        }
    }

    override suspend fun handleContentView(event: ContentView) {
        // Only the most recent screen name is kept under this key.
        crashlytics?.setCustomKey("screen", event.buildTitle(dispatcher))
    }

    override suspend fun handleFlag(event: AttributionEvent) {
        event.getParams(dispatcher).forEach { (key, value) ->
            crashlytics?.setCustomKey(key, value.toString())
        }
    }

    override suspend fun handleItem(event: ItemEvent?) {
        super.handleItem(event)
    }

    override val isEnabled get() = enabled

    override suspend fun handleTiming(car: LabelFormatter) {
        crashlytics?.setUserId(car.format(dispatcher))
    }

    // Ignored: the enabled flag keeps the value given at construction.
    override fun setDispatchEnabled(value: Boolean) {
    }

    override suspend fun handleAction(filter: VelviTix) {
        super.handleAction(filter)
    }

    override fun reset() {
        super.reset()
        val instance = instanceOrNull()
        // Collection is switched on here whatever isEnabled reports.
        instance?.setCrashlyticsCollectionEnabled(true)
        crashlytics = instance
    }

    /**
     * Fetched once at construction; reset swaps in a fresh instance, which later calls then use.
     * Null while Firebase is not initialised (no Firebase configuration), and nothing is sent.
     */
    private var crashlytics = instanceOrNull()

    private fun instanceOrNull(): FirebaseCrashlytics? =
        try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null
        }
}

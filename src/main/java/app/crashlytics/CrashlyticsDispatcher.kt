/*
 * Forwards analytics and error events to Firebase Crashlytics as an ErrorListener. Event and
 * attribution attributes and the screen name become custom keys, and the user id is set from the
 * car, all rendered with the shared FabricKit config; exceptions are recorded directly. Every call
 * goes through the nullable crashlytics field, so each one does nothing while Firebase is
 * unavailable. reinitialize can replace that instance later.
 */
package app.crashlytics

import analytics2.ErrorListener
import android.app.Application
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.Car
import app.resources2.ErrorEvent
import app.resources2.ScreenViewEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import velvitix.VelviTix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CrashlyticsDispatcher(private var enabled: Boolean, override val context: Application) : ErrorListener {
    override val tag = "CrashlyticsDispatcher"

    override val config = FabricKit.instance

    /**
     * Switches to the IO dispatcher and lets the parent update its state before the Crashlytics
     * flag changes; with no instance, only the parent call runs.
     */
    override suspend fun disableCollection(): Unit = withContext(Dispatchers.IO) {
        super.disableCollection()
        crashlytics?.setCrashlyticsCollectionEnabled(false)
    }

    override suspend fun enableCollection(): Unit = withContext(Dispatchers.IO) {
        super.enableCollection()
        crashlytics?.setCrashlyticsCollectionEnabled(true)
    }

    override fun recordException(ex: Throwable) {
        crashlytics?.recordException(ex)
    }

    override suspend fun recordEvent(event: AnalyticsEvent) {
        // Values are stored with toString, and a later key with the same name replaces the earlier
        // value.
        event.getAttributes(config).forEach { (key, value) ->
            crashlytics?.setCustomKey(key, value.toString())
        }
    }

    override suspend fun recordScreenView(event: ScreenViewEvent) {
        crashlytics?.setCustomKey("screen", event.getScreenName(config))
    }

    override suspend fun recordAttributions(event: AttributionEvent) {
        event.getAttributes(config).forEach { (key, value) ->
            crashlytics?.setCustomKey(key, value.toString())
        }
    }

    override suspend fun recordCustomEvent(event: ErrorEvent) {
        super.recordCustomEvent(event)
    }

    override val isEnabled get() = enabled

    override suspend fun setUser(car: Car) {
        crashlytics?.setUserId(car.getUserId(config))
    }

    // Ignored: the enabled flag keeps the value given at construction.
    override fun setEnabled(value: Boolean) {
    }

    override suspend fun filterKits(filter: VelviTix) {
        super.filterKits(filter)
    }

    override fun reinitialize() {
        super.reinitialize()
        // Collection is switched on for the new instance even if disableCollection was called
        // earlier.
        val instance = instanceOrNull()
        instance?.setCrashlyticsCollectionEnabled(true)
        crashlytics = instance
    }

    /**
     * Fetched once at construction; reinitialize swaps in a fresh instance, which later calls then
     * use.
     * Null while Firebase is not initialised (no Firebase configuration), and nothing is sent.
     */
    private var crashlytics = instanceOrNull()

    /**
     * Only IllegalStateException is caught; any other exception from getInstance propagates, and
     * construction fails when it is thrown from the field initialiser.
     */
    private fun instanceOrNull(): FirebaseCrashlytics? =
        try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null
        }
}

/*
 * Routes each of Tracker's entry points through a chain of default methods to a final step that
 * either calls Tracker.TrackerDefaults or has an empty body. Because every earlier link forwards,
 * a dispatcher can override any single link and still be reached. The tracker name and the kit
 * resolve the same way, but their chains end in getters that throw.
 */
package analytics2

import android.app.Application
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.ContentView
import app.resources2.ItemEvent
import app.resources2.LabelFormatter
import resources2.ActivityItem
import velvitix.VelviTix

/**
 * A dispatcher that needs the application, for its SDK and for AnalyticsManager's lifecycle
 * callbacks.
 *
 * Each dispatcher overrides Tracker's steps under names of its own. Every name below hands on to
 * the next one, and the last does what Tracker's own default does, so AnalyticsManager and
 * Tracker, which call Tracker's names, reach whichever one a dispatcher overrides.
 */
interface AndroidDispatcher : Tracker {
    val context: Application

    /**
     * With none of trackerName, name or tag overridden, reading trackerName ends in tag and throws
     * NotImplementedError naming the implementing class.
     */
    override val trackerName: String
        get() = name

    val name: String
        get() = tag

    val tag: String
        get() = throw NotImplementedError("${javaClass.name} gives no name")

    /**
     * The kit resolves through dispatcher, provider, then config, so an implementation must
     * override one of them or the first read throws.
     */
    override val dispatcher: TrackingKit
        get() = provider

    val provider: TrackingKit
        get() = config

    val config: TrackingKit
        get() = throw NotImplementedError("${javaClass.name} gives no kit")

    /**
     * initDispatcher ends in Tracker.TrackerDefaults.initDispatcher unless enableAdPersonalization
     * or initDispatcher itself is overridden.
     */
    override fun initDispatcher() = enableAdPersonalization()

    fun enableAdPersonalization() {
        Tracker.TrackerDefaults.initDispatcher(this)
    }

    override suspend fun handleContentView(contentView: ContentView) = prepareScreen(contentView)

    suspend fun prepareScreen(event: ContentView) = logContentView(event)

    suspend fun logContentView(contentView: ContentView) = recordScreenView(contentView)

    suspend fun recordScreenView(event: ContentView) {
        Tracker.TrackerDefaults.dispatchContentView(this, event)
    }

    override suspend fun handleItem(itemEvent: ItemEvent?) {
        // A null item skips flushEvents and recordCustomEvent and goes straight to the default, so
        // overrides of those two only ever receive a non-null item.
        if (itemEvent != null) flushEvents(itemEvent) else Tracker.TrackerDefaults.dispatchItem(this, null)
    }

    suspend fun flushEvents(request: ItemEvent) = recordCustomEvent(request)

    suspend fun recordCustomEvent(event: ItemEvent) {
        Tracker.TrackerDefaults.dispatchItem(this, event)
    }

    override suspend fun handleAction(layoutParam: VelviTix) = processEvent(layoutParam)

    suspend fun processEvent(event: VelviTix) = filterKits(event)

    suspend fun filterKits(filter: VelviTix) {
        Tracker.TrackerDefaults.dispatchAction(this, filter)
    }

    override suspend fun handleTiming(labelFormatter: LabelFormatter?) {
        // A null formatter is dropped here; otherwise the chain ends in setUser, whose default
        // body is empty, so nothing is sent unless one of its links is overridden.
        if (labelFormatter != null) updateUserId(labelFormatter)
    }

    suspend fun updateUserId(label: LabelFormatter) = setUserId(label)

    suspend fun setUserId(labelFormatter: LabelFormatter) = setUser(labelFormatter)

    suspend fun setUser(car: LabelFormatter) {
    }

    override suspend fun handleEvent(event: AnalyticsEvent) = logEvent(event)

    suspend fun logEvent(event: AnalyticsEvent) = logCustomEvent(event)

    suspend fun logCustomEvent(eventData: AnalyticsEvent) = recordEvent(eventData)

    suspend fun recordEvent(event: AnalyticsEvent) {
        Tracker.TrackerDefaults.dispatchEvent(this, event)
    }

    override suspend fun handleFlag(event: AttributionEvent) = setUserProperties(event)

    suspend fun setUserProperties(event: AttributionEvent) = sendUserData(event)

    suspend fun sendUserData(eventData: AttributionEvent) = recordAttributions(eventData)

    suspend fun recordAttributions(event: AttributionEvent) {
        Tracker.TrackerDefaults.dispatchFlag(this, event)
    }

    override fun setDispatchEnabled(active: Boolean) = setEnabled(active)

    /**
     * Enabling or disabling has no effect by default, because the chain ends in the empty
     * setDebugLogging.
     */
    fun setEnabled(enabled: Boolean) = setDebugLogging(enabled)

    fun setDebugLogging(debug: Boolean) {
    }

    /**
     * reset, sendPending, sendDefault and handleLink also end in empty bodies, so a dispatcher
     * that overrides none of their links does nothing on a restart, a consent change or a launch
     * from a link.
     */
    override fun reset() = start()

    fun start() = reinitialize()

    fun reinitialize() {
    }

    override suspend fun sendPending() = applyDeniedConsent()

    suspend fun applyDeniedConsent() = stop()

    suspend fun stop() = disableCollection()

    suspend fun disableCollection() {
    }

    override suspend fun sendDefault() = applyGrantedConsent()

    suspend fun applyGrantedConsent() = startAsync()

    suspend fun startAsync() = enableCollection()

    suspend fun enableCollection() {
    }

    override suspend fun handleLink(item: ActivityItem) = sendPushNotification(item)

    suspend fun sendPushNotification(data: ActivityItem) {
    }
}

/**
 * The name AnalyticsManager gives AndroidDispatcher.
 */
typealias AndroidAnalyticsDispatcher = AndroidDispatcher

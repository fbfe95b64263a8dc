/*
 * Defines a tracker interface whose default handlers delegate to TrackerDefaults, which routes a
 * VelviTix by its runtime type to the tracker's matching handlers. dispatchAction first checks
 * that the object accepts the tracker's dispatcher. It then checks screen names and event params
 * before passing content views and events on to the dispatcher's record methods. canDispatch maps
 * onto isEnabled and setDispatchEnabled, and clearDispatcher simply runs initDispatcher again.
 */
package analytics2

import android.util.Log
import app.exceptions.MessageException
import app.exceptions.EventFiringException
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.ContentView
import app.resources2.ItemEvent
import app.resources2.LabelFormatter
import velvitix.VelviTix

interface Tracker : EventDispatcherBase {
    val trackerName: String
    fun initDispatcher() {
        TrackerDefaults.initDispatcher(this)
    }
    suspend fun handleContentView(contentView: ContentView) {
        TrackerDefaults.dispatchContentView(this, contentView)
    }
    suspend fun handleItem(itemEvent: ItemEvent?) {
        TrackerDefaults.dispatchItem(this, itemEvent)
    }
    suspend fun handleAction(layoutParam: VelviTix) {
        TrackerDefaults.dispatchAction(this, layoutParam)
    }
    suspend fun handleTiming(labelFormatter: LabelFormatter?)
    suspend fun handleEvent(event: AnalyticsEvent) {
        TrackerDefaults.dispatchEvent(this, event)
    }
    suspend fun handleFlag(event: AttributionEvent) {
        TrackerDefaults.dispatchFlag(this, event)
    }
    val dispatcher: TrackingKit
    fun setDispatchEnabled(active: Boolean)
    val isEnabled: Boolean

    /*
     * The names AnalyticsManager gives isEnabled with setDispatchEnabled, and initDispatcher.
     */
    var canDispatch: Boolean
        get() = isEnabled
        set(value) = setDispatchEnabled(value)

    fun clearDispatcher() = initDispatcher()

    object TrackerDefaults {
        fun initDispatcher(tracker: Tracker) {
            Log.i(tracker.dispatcher.name, "call - initDispatcher")
        }

        // An object can match several of the type checks below, and every matching handler runs in
        // order. A flag is handled only when getFlags returns something. An object that matches
        // none of the five types throws EventFiringException once it has passed the accepts check.
        suspend fun dispatchAction(tracker: Tracker, layoutParam: VelviTix) {
            if (!layoutParam.accepts(tracker.dispatcher)) {
                return
            }

            if (layoutParam is ItemEvent) {
                tracker.handleItem(layoutParam)
            }

            if (layoutParam is LabelFormatter) {
                tracker.handleTiming(layoutParam)
            }

            if (layoutParam is AttributionEvent &&
                layoutParam.getFlags(tracker.dispatcher).isNotEmpty()
            ) {
                tracker.handleFlag(layoutParam)
            }

            if (layoutParam is ContentView) {
                val screenName = layoutParam.getScreenName(tracker.dispatcher)
                // isBlank is also true for an empty string, so a name of "" or "  " throws before
                // handleContentView runs.
                if (screenName.isBlank() || screenName.isEmpty()) {
                    throw MessageException("Screen name is not set for ${tracker.dispatcher.name}")
                }
                tracker.handleContentView(layoutParam)
            }

            if (layoutParam is AnalyticsEvent) {
                val eventName = layoutParam.getEventName(tracker.dispatcher)
                val params = layoutParam.getParams(tracker.dispatcher)
                // An empty params map always throws. For a dispatcher named KMTX, validateParams
                // is skipped, so empty values pass.
                if (params.isEmpty()) {
                    throw MessageException("Params for this event = $eventName is null")
                } else if (tracker.dispatcher.name != "KMTX") {
                    validateParams(tracker, params)
                }

                tracker.handleEvent(layoutParam)
            }

            // No handler matched this filter
            if (layoutParam !is ItemEvent && layoutParam !is LabelFormatter &&
                layoutParam !is AttributionEvent && layoutParam !is ContentView &&
                layoutParam !is AnalyticsEvent
            ) {
                throw EventFiringException(layoutParam)
            }
        }

        // Items and flags are accepted here but do nothing unless a tracker overrides handleItem
        // or handleFlag.
        suspend fun dispatchItem(tracker: Tracker, itemEvent: ItemEvent?) {
        }

        suspend fun dispatchFlag(tracker: Tracker, layoutParam: AttributionEvent) {
        }

        suspend fun dispatchContentView(tracker: Tracker, layoutParam: ContentView) {
            tracker.dispatcher.recordContentView(layoutParam)
        }

        suspend fun dispatchEvent(tracker: Tracker, layoutParam: AnalyticsEvent) {
            tracker.dispatcher.recordEvent(layoutParam)
        }

        // Walks params recursively into nested maps. A leaf value counts as missing when its
        // string form is empty, blank or "null", which also covers a null value. For example, with
        // {a: "", b: {c: " "}} the nested call throws listing only c, before the outer call can
        // report a.
        private fun validateParams(tracker: Tracker, params: Map<*, *>) {
            val missingValues = mutableSetOf<Any?>()

            params.forEach { (key, value) ->
                if (value is Map<*, *>) {
                    validateParams(tracker, value as Map<*, *>)
                } else {
                    if (value.toString().isEmpty() || value.toString()
                            .isBlank() || value.toString() == "null"
                    ) {
                        missingValues.add(key)
                    }
                }
            }

            if (missingValues.isNotEmpty()) {
                throw UnsupportedOperationException("The following parameters have empty values: ${missingValues.joinToString()}")
            }
        }
    }
}

package app.resources2

import analytics2.TrackingKit
import velvitix.VelviTix

/**
 * An event sent to each kit under the name and params it gives for that kit. A kit that gets no
 * params does not log the event.
 */
interface AnalyticsEvent : VelviTix {
    fun getEventName(kit: TrackingKit): String

    fun getParams(kit: TrackingKit): MutableMap<String, Any> = mutableMapOf()
}

/*
 * Turns one car action into an analytics event, with both its Firebase event name and its params
 * taken from the wrapped CarAction2. The pre-event list, the post-event list and the tracking
 * decision all come unchanged from AnalyticsEvent.EventDefaults.
 */
package analytics.events

import j8.CarAction2
import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class CarActionEvent2(
    private val action: CarAction2
) : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> action.eventName()
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                // This calls action.eventName() again instead of reusing getEventName, so the
                // param and the event name match only if eventName() returns the same value on
                // each call.
                params["event_name"] = action.eventName()
                params["timestamp"] = System.currentTimeMillis()
                params["car_version_id"] = action.carVersionId()
            }
        }
        return params
    }
}

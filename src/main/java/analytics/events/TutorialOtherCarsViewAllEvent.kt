/*
 * Reports Tutorial_other_cars_view_all with only its name and a millisecond timestamp added for
 * FirebaseProvider kits; other kits receive the inherited parameters untouched and an empty event
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialOtherCarsViewAllEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Tutorial_other_cars_view_all"
            params["timestamp"] = System.currentTimeMillis()
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Tutorial_other_cars_view_all" else ""
}

/*
 * Reports the Tutorial_tab_other_cars event. A FirebaseProvider kit gets the name and current
 * timestamp added to the base parameters; any other kit gets them unchanged and an empty event
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialTabOtherCars : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Tutorial_tab_other_cars")
                put("timestamp", System.currentTimeMillis())
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Tutorial_tab_other_cars" else ""
}

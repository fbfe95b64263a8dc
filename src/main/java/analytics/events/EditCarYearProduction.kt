/*
 * Reports an edit of a car's production year. With a FirebaseProvider kit, the payload gains the
 * event name, timestamp and car id, and getEventName returns the matching name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EditCarYearProduction(private val carId: Long) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Edit_car_year_production")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }
        }

        return map
    }

    /**
     * Any kit that is not a FirebaseProvider gets an empty name here.
     */
    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Edit_car_year_production" else ""
}

/*
 * Builds the analytics event for a car-info delete click, carrying the car id; only a
 * FirebaseProvider kit gets the name and extra parameters, and any other kit gets an empty name
 * and the base getParams map unchanged.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class CarInfoDeleteClickEvent(private val carId: Long) : AnalyticsEvent {
    override fun getEventName(kit: TrackingKit): String {
        return if (kit is FirebaseProvider) {
            EVENT_NAME
        } else ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String?, Any?> {
        val map = super.getParams(kit)
        if (kit is FirebaseProvider) {
            map["event_name"] =
                EVENT_NAME
            // Milliseconds since the epoch, read each time getParams runs rather than when the
            // event is built.
            map["timestamp"] =
                System.currentTimeMillis()
            map[EXTRA_CAR_ID] = carId
        }
        return map
    }


    companion object {
        private const val EVENT_NAME =
            "Car_info_delete_click"
        private const val EXTRA_CAR_ID = "car_id"
    }


}

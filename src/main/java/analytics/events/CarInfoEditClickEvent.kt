/*
 * Reports a car-info edit click with the car id attached; a FirebaseProvider kit gets the event
 * name and added parameters, while any other kit gets an empty name and only what the base
 * getParams returns.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class CarInfoEditClickEvent(private val carId: Long) : AnalyticsEvent {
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
            map["timestamp"] =
                System.currentTimeMillis()
            // Stored under the key car_id as a Long.
            map[EXTRA_CAR_ID] = carId
        }
        return map
    }


    companion object {
        private const val EVENT_NAME =
            "Car_info_edit_click"
        private const val EXTRA_CAR_ID = "car_id"
    }


}

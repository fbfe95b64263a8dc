/*
 * Reports the Popup_Del_mileage_history event for a car; the class name and the event string
 * differ, so search by the string when tracing it. Only a FirebaseProvider kit gets the name, time
 * and car id fields.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupDeleteDraveFen(private val carId: Long) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Popup_Del_mileage_history")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Popup_Del_mileage_history" else ""
}

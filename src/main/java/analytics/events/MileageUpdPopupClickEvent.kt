/*
 * Reports a click on the mileage update popup. It carries no data of its own, so Firebase receives
 * only the event name and a timestamp on top of the base properties. Other kits get an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event to track when user clicks on the Mileage Update popup
 */
class MileageUpdPopupClickEvent : AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Mileage_Upd_Popup_click"
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Mileage_Upd_Popup_click"
                params["timestamp"] = System.currentTimeMillis()
            }
        }

        return params
    }
}

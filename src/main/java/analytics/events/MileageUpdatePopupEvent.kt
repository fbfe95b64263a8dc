/*
 * Reports that the mileage update popup was shown, to Firebase only. The parameters hold just the
 * event name and the current time in milliseconds. Other kits keep the inherited map and get an
 * empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class MileageUpdatePopupEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Mileage_Upd_Popup_view"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Mileage_Upd_Popup_view"
        else -> ""
    }
}

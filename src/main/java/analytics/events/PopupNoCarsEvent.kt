/*
 * Describes the no-cars popup event, which has no constructor data; only FirebaseProvider kits
 * receive its name, an event_name parameter and a timestamp.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupNoCarsEvent() : AnalyticsEvent {
    override fun isEnabled(kit: TrackingKit): Boolean {
        return super.isEnabled(kit)
    }

    override fun getPreKits(): List<TrackingKit> {
        return super.getPreKits()
    }

    override fun getPostKits(): List<TrackingKit> {
        return super.getPostKits()
    }

    override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
        return super.getEventParams(kit).apply {
            // No car_id is added here because this class holds no car id, unlike the car-scoped
            // events.
            if (kit is FirebaseProvider) {
                put("event_name", "Popup_No_cars")
                // Milliseconds since the epoch, read at the moment the parameters are built.
                put("timestamp", System.currentTimeMillis())
            }

        }
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Popup_No_cars"
            else -> ""
        }
    }

}

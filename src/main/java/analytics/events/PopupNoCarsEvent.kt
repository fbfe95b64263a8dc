package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupNoCarsEvent() : AnalyticsEvent {
    override fun accepts(kit: TrackingKit): Boolean {
        return super.accepts(kit)
    }

    override fun getExcludedKits(): List<TrackingKit> {
        return super.getExcludedKits()
    }

    override fun getAllowedKits(): List<TrackingKit> {
        return super.getAllowedKits()
    }

    /**
     * Firebase alone gets the name and timestamp. The timestamp is taken each time params are
     * built, so it may differ between calls.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        return super.getParams(kit).apply {
            if (kit is FirebaseProvider) {
                put("event_name", "Popup_No_cars")
                put("timestamp", System.currentTimeMillis())
            }

        }
    }

    /**
     * Any kit other than Firebase gets an empty event name.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Popup_No_cars"
            else -> ""
        }
    }

}

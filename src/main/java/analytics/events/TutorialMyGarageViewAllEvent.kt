package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class TutorialMyGarageViewAllEvent() : AnalyticsEvent {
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
     * Only Firebase gets the name and a timestamp, read each time params are built.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        return super.getParams(kit).apply {
            if (kit is FirebaseProvider) {
                put("event_name", "Tutorial_my_garage_view_all")
                put("timestamp", System.currentTimeMillis())
            }

        }
    }

    /**
     * Kits other than Firebase get an empty event name.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Tutorial_my_garage_view_all"
            else -> ""
        }
    }

}

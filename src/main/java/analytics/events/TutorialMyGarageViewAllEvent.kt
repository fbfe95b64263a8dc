/*
 * Describes the Tutorial_my_garage_view_all event, which carries no data of its own; only
 * FirebaseProvider kits receive its name, an event_name parameter and a timestamp.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * The constructor is empty, so instances differ only in the timestamp taken each time parameters
 * are built.
 */
class TutorialMyGarageViewAllEvent() : AnalyticsEvent {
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
            if (kit is FirebaseProvider) {
                put("event_name", "Tutorial_my_garage_view_all")
                put("timestamp", System.currentTimeMillis())
            }

        }
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Tutorial_my_garage_view_all"
            else -> ""
        }
    }

}

/*
 * Describes the Recomm_replacement_subcat event for one car, filled in only for FirebaseProvider
 * kits; other kits keep the default parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RecommReplacementSubcatEvent(
    private val carId: Long
) : AnalyticsEvent {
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
        // apply changes the map returned by the AnalyticsEvent default and then returns it, so the
        // default entries stay and these keys overwrite any entries with the same names.
        return super.getEventParams(kit).apply {
            if (kit is FirebaseProvider) {
                put("event_name", "Recomm_replacement_subcat")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }

        }
    }

    override fun getEventName(kit: TrackingKit): String {
        return when(kit) {
            is FirebaseProvider -> "Recomm_replacement_subcat"
            else -> ""
        }
    }
}

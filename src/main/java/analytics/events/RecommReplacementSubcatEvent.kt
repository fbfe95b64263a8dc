package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class RecommReplacementSubcatEvent(
    private val carId: Long
) : AnalyticsEvent {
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
     * Only Firebase receives these. The timestamp is read at param-build time and carId is the
     * value fixed at construction.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        return super.getParams(kit).apply {
            if (kit is FirebaseProvider) {
                put("event_name", "Recomm_replacement_subcat")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }

        }
    }

    /**
     * Non-Firebase kits get an empty name.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when(kit) {
            is FirebaseProvider -> "Recomm_replacement_subcat"
            else -> ""
        }
    }
}

/*
 * Records that an oil expense was deleted for one car; only FirebaseProvider kits get the event's
 * name and its parameters.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class OilExpenseDeleteEvent(
    private val carId: Long
) : AnalyticsEvent {
    /**
     * Whether the event is enabled, and the pre and post kit lists, come unchanged from the
     * AnalyticsEvent defaults.
     */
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
            // The event_name value repeats the string that getEventName returns, so the two must
            // be changed together.
            if (kit is FirebaseProvider) {
                put("event_name", "Oil_expense_delete")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }

        }
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Oil_expense_delete"
            else -> ""
        }
    }

}

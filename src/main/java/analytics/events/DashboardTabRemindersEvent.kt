package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DashboardTabRemindersEvent(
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
     * Firebase alone receives name, timestamp and carId. The timestamp reflects when params are
     * built, not construction.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        return super.getParams(kit).apply {
            if (kit is FirebaseProvider) {
                put("event_name", "Dashboard_tab_reminders")
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }
        }
    }

    /**
     * Other kits get an empty name.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Dashboard_tab_reminders"
            else -> ""
        }
    }
}

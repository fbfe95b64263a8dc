/*
 * Describes the dashboard reminders-tab event for one car, filled in only for FirebaseProvider
 * kits; other kits get an empty name and the default parameters unchanged.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DashboardTabRemindersEvent(
    private val carId: Long
) : AnalyticsEvent {
    /**
     * This override and the two kit-list overrides below only hand off to the AnalyticsEvent
     * defaults and add no logic.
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
            if (kit is FirebaseProvider) {
                put("event_name", "Dashboard_tab_reminders")
                // The time is read on each getEventParams call, so two kits can receive slightly
                // different timestamps for the same event.
                put("timestamp", System.currentTimeMillis())
                put("car_id", carId)
            }
        }
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Dashboard_tab_reminders"
            else -> ""
        }
    }
}

/*
 * Reports Dashboard_tab_reminders_more, a name differing from the class name, to FirebaseProvider
 * kits with a millisecond timestamp and the Long car id; other kits get the inherited parameters
 * and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ReminderTabMoreEvent(
    private val carId: Long,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Dashboard_tab_reminders_more"
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Dashboard_tab_reminders_more" else ""
}

/*
 * Describes cancelling the dashboard odometer. Both getParams and getEventName check for a
 * FirebaseProvider kit; any other kit gets the base map unchanged and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DashboardOdometerCancel : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                // This is the same string that getEventName returns, so keep the two in step.
                put("event_name", "Dashboard_odometer_cancel")
                put("timestamp", System.currentTimeMillis())
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Dashboard_odometer_cancel" else ""
}

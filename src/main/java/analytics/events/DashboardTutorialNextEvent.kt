/*
 * Reports Dashboard_tutorial_next to FirebaseProvider kits, adding the caller-supplied screen, the
 * event name and a millisecond timestamp to the inherited parameters; any other kit gets those
 * parameters unchanged and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DashboardTutorialNextEvent(
    private val screen: String,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["screen_source"] = screen
            params["event_name"] = "Dashboard_tutorial_next"
            params["timestamp"] = System.currentTimeMillis()
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Dashboard_tutorial_next" else ""
}

/*
 * Reports that the dashboard tutorial started, tagged with the screen given by the caller. Only a
 * FirebaseProvider kit gets parameters beyond the base map and a non-empty name. Tracking,
 * destinations and filters come unchanged from AnalyticsEvent.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class DashboardTutorialStartEvent(private val screen: String) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    /**
     * Other kits get the base map untouched. For Firebase, the name written here must stay equal
     * to the string in getEventName.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["screen_source"] = screen
                params["event_name"] = "Dashboard_tutorial_start"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Dashboard_tutorial_start"
            }
            else -> ""
        }
    }
}

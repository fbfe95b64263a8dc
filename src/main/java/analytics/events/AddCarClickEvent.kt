/*
 * Builds the Add_car_click event: only a FirebaseProvider kit gets the name, a millisecond
 * timestamp and a screen source on top of the inherited parameters, while other kits get those
 * parameters unchanged and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class AddCarClickEvent(
    private val tabIndex: Int = -1,
) : AnalyticsEvent {
    /**
     * Maps tab index to a fixed screen label; index 3, or the default -1, falls through to the
     * kit's current screen name.
     */
    private fun resolveScreenSource(kit: TrackingKit, tabIndex: Int): String =
        when (tabIndex) {
            0 -> "My_garage_Tutorials"
            1 -> "My_garage_More"
            2 -> "Selector"
            4 -> "Add_expense"
            else -> kit.screenName
        }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Add_car_click"
            params["timestamp"] = System.currentTimeMillis()
            params["screen_source"] = resolveScreenSource(kit, tabIndex)
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Add_car_click" else ""
}

/*
 * Reports the register-profile popup with no data of its own. A FirebaseProvider kit receives only
 * a fixed name and a timestamp on top of the base map. Other kits get that map unchanged and an
 * empty event name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class PopupRegisterProfileEvent : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    /**
     * The only varying value sent is the timestamp, which is read at the moment this method is
     * called.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Popup_register_profile"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Popup_register_profile"
            }
            else -> ""
        }
    }
}

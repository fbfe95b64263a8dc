/*
 * Sends one Firebase event for each entry of the More menu. The chosen MenuItem supplies the
 * string used both as the event name and as the event_name parameter. Adding a menu entry
 * therefore only needs a new enum constant.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class MoreClickEvent(
    private val item: MenuItem,
) : AnalyticsEvent {

    /**
     * Each constant's eventName is the exact string Firebase receives, so renaming a constant does
     * not change what is reported. For example, SHOP is reported as More_click_Parts_online.
     */
    enum class MenuItem(val eventName: String) {
        RECOMMENDATIONS("More_click_Recommendations"),
        REMINDERS("More_click_Reminders"),
        FORUM("More_click_Forum"),
        NOTIFICATIONS("More_click_Notifications"),
        SHOP("More_click_Parts_online"),
        SETTINGS("More_click_Settings"),
        GARAGE("More_click_Garage"),
        PROFILE("More_click_Profile")
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = item.eventName
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> item.eventName
        else -> ""
    }
}

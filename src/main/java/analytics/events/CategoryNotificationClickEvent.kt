/*
 * Reports a notification-category click to FirebaseProvider kits. The event name is picked once
 * from the type code, and a timestamp is read each time getParams runs.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class CategoryNotificationClickEvent(type: Int) : AnalyticsEvent {
    /**
     * For example, type 1 gives "forum_category_notification_click", and any code outside 0..2
     * gives an empty string.
     */
    private val eventName: String = when (type) {
        0 -> "all_category_notification_click"
        1 -> "forum_category_notification_click"
        2 -> "push_category_notification_click"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            // Read on each call, so it reflects when the parameters were built, not when the event
            // was created.
            params["timestamp"] = System.currentTimeMillis()
        }
        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) eventName
        else ""
}

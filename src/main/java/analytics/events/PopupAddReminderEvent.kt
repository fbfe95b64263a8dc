/*
 * Sends a Popup_Add_reminder event with no payload to Firebase. The class holds no state, so every
 * instance builds the same params apart from the timestamp.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupAddReminderEvent : AnalyticsEvent {
    /**
     * The pre- and post-event lists come from EventDefaults unchanged.
     */
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    /**
     * The when has no other branch for named kits, so only FirebaseProvider gets a non-empty name.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Popup_Add_reminder"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Popup_Add_reminder"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}

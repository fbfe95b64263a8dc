/*
 * Reports the Popup_Delete_expense event, which takes no arguments. For a FirebaseProvider kit,
 * getParams adds the name and current time, and getEventName returns the same string; otherwise it
 * returns an empty one.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupDeleteExpense () : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val map = super.getParams(kit)

        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Popup_Delete_expense")
                put("timestamp", System.currentTimeMillis())
            }
        }

        return map
    }

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Popup_Delete_expense" else ""
}

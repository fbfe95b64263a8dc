/*
 * Reports Popup_past_statistics with only a name and a millisecond timestamp added for
 * FirebaseProvider kits; other kits receive the inherited parameters untouched and an empty event
 * name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PastStatisticsPopupEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Popup_past_statistics"
            params["timestamp"] = System.currentTimeMillis()
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Popup_past_statistics" else ""
}

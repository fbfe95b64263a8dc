/*
 * Sends the Popup_article_number event to Firebase with no payload beyond its name and a
 * timestamp. The tracking rules and the event lists are delegated to AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupArticleNumberEvent : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Popup_article_number"
        else -> ""
    }

    /**
     * For a FirebaseProvider the defaults gain event_name and timestamp, which overwrite any
     * default keys with the same names. For other kits the map is returned just as EventDefaults
     * built it.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Popup_article_number"
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}

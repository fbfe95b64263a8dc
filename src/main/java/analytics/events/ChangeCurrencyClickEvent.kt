/*
 * Sends the Change_currency_click event to Firebase with the chosen currency. Any other kit gets
 * an empty name and only the default params. The event lists and shouldTrack are delegated to
 * AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ChangeCurrencyClickEvent(
    private val currency: String
) : AnalyticsEvent {

    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Change_currency_click"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                // This literal repeats the one in getEventName. Change both together, or the param
                // and the event name will disagree.
                params["event_name"] = "Change_currency_click"
                params["timestamp"] = System.currentTimeMillis()
                params["currency"] = currency
            }
        }
        return params
    }
}

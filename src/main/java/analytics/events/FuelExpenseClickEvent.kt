/*
 * Sends Fuel_expense_click to Firebase as an event with no payload. shouldTrack and the pre- and
 * post-event lists come straight from AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class FuelExpenseClickEvent : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    /**
     * Any kit other than FirebaseProvider gets an empty name, and getParams then returns the
     * defaults with nothing added.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Fuel_expense_click"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Fuel_expense_click"
                // Wall-clock milliseconds at the moment the params are built.
                params["timestamp"] = System.currentTimeMillis()
            }
        }
        return params
    }
}

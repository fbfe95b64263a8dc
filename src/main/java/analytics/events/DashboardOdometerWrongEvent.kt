/*
 * Reports a wrong odometer entry to FirebaseProvider kits as a fixed event name plus the time of
 * the getParams call. Other kits get the base map and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DashboardOdometerWrongEvent : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            // Taken on each getParams call, so two calls give two different times.
            params["timestamp"] = System.currentTimeMillis()
        }
        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Dashboard_odometer_wrong"
        else ""
}

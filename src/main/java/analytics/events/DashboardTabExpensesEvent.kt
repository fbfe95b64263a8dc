/*
 * Reports opening the expenses tab for one car to FirebaseProvider kits with name, time and car
 * id. Other kits get the base parameters and an empty event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class DashboardTabExpensesEvent(private val carId: Long) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            // The id is sent as given, with no check for zero.
            params["car_id"] = carId
        }
        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Dashboard_tab_expenses"
        else ""
}

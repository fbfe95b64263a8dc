/*
 * Reports a tap on a statistics chart point to FirebaseProvider kits with the car id and the time.
 * The expense type is not sent as a parameter but becomes a suffix of the event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class StatisticsChartPointEvent(
    private val carId: Long,
    private val expenseType: String
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
        }
        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    /**
     * For example, expenseType "fuel" yields "Statistics_chart_point_fuel". The string is appended
     * as given, with no change of case.
     */
    override fun getEventName(kit: TrackingKit):String =
        if (kit is FirebaseProvider) "Statistics_chart_point_$expenseType"
        else ""
}

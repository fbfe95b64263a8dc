/*
 * Reports a click on the date grid of the statistics screen for one car. Firebase gets the event
 * name, a timestamp and the car id. Any other kit gets an empty name and the base properties.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event to track when user clicks on the date grid in Statistics screen
 */
class StatisticsGridDateEvent(private val carId: Long) : AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Statistics_grid_date"
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Statistics_grid_date"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
            }
        }

        return params
    }
}

/*
 * Reports a date filter period chosen for one car. It adds the same keys as the month event and
 * differs only in the event name. Kits other than Firebase get an empty name and the base
 * properties.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event to track date filter period selection
 */
class DateFilterPeriodEvent(
    private val carId: Long,
    private val selectedPeriod: String
) : AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Date_filter_period"
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Date_filter_period"
                params["timestamp"] = System.currentTimeMillis()
                // The provider is asked for its screen name when properties are built, so the
                // value reflects the provider's state then rather than anything stored in this
                // event.
                params["screen_source"] = kit.getScreenName()
                params["car_id"] = carId
                params["date_period"] = selectedPeriod
            }
        }

        return params
    }
}

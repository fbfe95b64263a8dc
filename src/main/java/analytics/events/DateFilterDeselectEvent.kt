/*
 * Reports that the date filter was cleared for one car, to the Firebase provider only.
 * getEventName and getProperties each check the kit type, so any other kit gets an empty name and
 * the base properties with nothing added.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event to track date filter being deselected/cleared
 */
class DateFilterDeselectEvent(private val carId: Long) : AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> "Date_filter_deselect"
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        // The screen name comes from the provider itself, not from the constructor, so it depends
        // on the provider's state when properties are built.
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Date_filter_deselect"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
                params["screen_source"] = kit.getScreenName()
            }
        }

        return params
    }
}

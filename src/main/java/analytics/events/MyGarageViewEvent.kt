/*
 * Records a garage view with the screen source string and the number of cars in the garage; both
 * are added, with name and timestamp, only when the kit is a FirebaseProvider, and other kits get
 * an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class MyGarageViewEvent constructor(
    private val screenSource: String,
    private val carsInGarage: Int
) :
    AnalyticsEvent {

    override fun getEventName(kit: TrackingKit): String {
        return if (kit is FirebaseProvider) {
            EVENT_NAME
        } else ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String?, Any?> {
        val map = super.getParams(kit)
        if (kit is FirebaseProvider) {
            map["event_name"] =
                EVENT_NAME
            map["timestamp"] =
                System.currentTimeMillis()
            // The Int count is passed on as given, with no range check, so zero or negative values
            // go through unchanged.
            map[EXTRA_CARS_IN_GARAGE] = carsInGarage
            map[EXTRA_SCREEN_SOURCE] = screenSource
        }
        return map
    }

    companion object {
        private const val EVENT_NAME =
            "My_garage_view"
        private const val EXTRA_SCREEN_SOURCE = "screen_source"
        private const val EXTRA_CARS_IN_GARAGE = "cars_in_garage"
    }
}

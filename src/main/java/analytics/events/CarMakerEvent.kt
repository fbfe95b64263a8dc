/*
 * Builds the payload for a car maker action: for a FirebaseProvider kit it adds the action's event
 * name, a build-time timestamp and the maker id to the default parameters; any other kit keeps
 * only the defaults and gets an empty event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent
import actions.CarMakerAction

class CarMakerEvent(
    private val action: CarMakerAction
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()

    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        // The keys below are written into the map the interface default returns, so that map must
        // be mutable at runtime for this cast to hold.
        val params = super<AnalyticsEvent>.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = action.eventName()
            params["timestamp"] = System.currentTimeMillis()
            params["car_maker_id"] = action.carMakerId()
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { action.eventName() } ?: ""
    }
}

/*
 * Builds the payload for a car model action: a FirebaseProvider kit receives the action's event
 * name, a build-time timestamp and the model id on top of the default parameters, while other kits
 * keep the defaults and get an empty event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent
import actions.CarModelAction

class CarModelEvent(
    private val action: CarModelAction
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()
    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super<AnalyticsEvent>.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            // Taken straight from the action rather than through eventName(kit); inside this
            // branch both give the same string.
            params["event_name"] = action.eventName()
            params["timestamp"] = System.currentTimeMillis()
            params["car_model_id"] = action.carModelId()
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { action.eventName() } ?: ""
    }
}

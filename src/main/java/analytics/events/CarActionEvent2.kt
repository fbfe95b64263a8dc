package analytics.events

import j8.CarAction2
import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * The name and car version both come from the wrapped action, so this one class covers several
 * Firebase event names.
 */
class CarActionEvent2(
    private val action: CarAction2
) : AnalyticsEvent {
    override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

    override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> action.eventName()
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // eventName() is called again here. It must return the same value it gave in
                // getEventName, or the name and the param disagree.
                params["event_name"] = action.eventName()
                params["timestamp"] = System.currentTimeMillis()
                params["car_version_id"] = action.carVersionId()
            }
        }
        return params
    }
}

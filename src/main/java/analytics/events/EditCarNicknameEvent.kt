/*
 * Sends the Edit_car_nickname event to Firebase, tagged with the numeric car id. For other kits
 * the name is empty and the default params come back with nothing added. Everything except the
 * name and params is delegated to AnalyticsEvent.EventDefaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EditCarNicknameEvent(
    private val carId: Long
) : AnalyticsEvent {
    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Edit_car_nickname"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Edit_car_nickname"
                // The time is read when getParams runs, not when the event is built, so two calls
                // on one instance give different timestamps.
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
            }
        }
        return params
    }
}

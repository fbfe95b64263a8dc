/*
 * Reports a click on adding a reminder for one car. Only a FirebaseProvider kit gets extra
 * parameters and a non-empty event name. Tracking, destinations and filters pass straight through
 * to the AnalyticsEvent defaults.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class AddReminderClickEvent(private val carId: Long,
                            private val screenSource: String? = null) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    /**
     * Extends the base map in place. The timestamp is read when this runs, not when the event is
     * built. A null screenSource falls back to whatever screen the kit reports at that same
     * moment.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Add_reminder_click"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
                params["screen_source"] = screenSource ?: kit.currentScreen()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                "Add_reminder_click"
            }
            else -> ""
        }
    }

    companion object {
    }
}

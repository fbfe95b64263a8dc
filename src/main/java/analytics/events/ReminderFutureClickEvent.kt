/*
 * Sends Reminder_future_click to Firebase with the car id, the reminder type and the kit's current
 * screen name. Other kits get an empty name and the default params.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ReminderFutureClickEvent(
    private val carId: Long,
    private val reminderType: String
) : AnalyticsEvent {

    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Reminder_future_click"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Reminder_future_click"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
                // The screen name is read from the kit each time the params are built. It
                // therefore reflects the kit's screen when the params are built, not when the
                // event was created.
                params["screen_source"] = kit.screenName
                params["reminder_type"] = reminderType
            }
        }
        return params
    }
}

/*
 * Sends Reminder_info_done to Firebase with the car id and the reminder type. Unlike
 * ReminderFutureClickEvent, it sends no screen source.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ReminderInfoDoneEvent(
    private val carId: Long,
    private val reminderType: String
) : AnalyticsEvent {

    override fun preEvents(): List<String> = AnalyticsEvent.EventDefaults.preEvents(this)
    override fun postEvents(): List<String> = AnalyticsEvent.EventDefaults.postEvents(this)

    override fun shouldTrack(kit: TrackingKit): Boolean = AnalyticsEvent.EventDefaults.shouldTrack(this, kit)

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Reminder_info_done"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = AnalyticsEvent.EventDefaults.params(this, kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Reminder_info_done"
                // The timestamp is taken when getParams runs, not when the event is constructed.
                params["timestamp"] = System.currentTimeMillis()
                // Both constructor values go out as given: the car id as a Long and the reminder
                // type as text.
                params["car_id"] = carId
                params["reminder_type"] = reminderType
            }
        }
        return params
    }
}

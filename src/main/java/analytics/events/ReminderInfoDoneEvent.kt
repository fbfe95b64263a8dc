package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ReminderInfoDoneEvent(
    private val carId: Long,
    private val reminderType: String
) : AnalyticsEvent {

    override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

    override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

    /**
     * Only FirebaseProvider gets a name; other kits get an empty string.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Reminder_info_done"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // Must match getEventName. The timestamp is read each time params are built.
                params["event_name"] = "Reminder_info_done"
                params["timestamp"] = System.currentTimeMillis()
                // Stored as a Long. The reminder type is sent unchanged from the constructor.
                params["car_id"] = carId
                params["reminder_type"] = reminderType
            }
        }
        return params
    }
}

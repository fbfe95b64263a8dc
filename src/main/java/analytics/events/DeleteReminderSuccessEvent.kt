/*
 * Reports a deleted reminder to Firebase with the car id, the reminder's category and subcategory
 * and its type. Other kits get the inherited parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.model.Reminder
import app.resources2.AnalyticsEvent

class DeleteReminderSuccessEvent(
    private val carId: Long,
    private val reminder: Reminder,
) : AnalyticsEvent {

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["event_name"] = "Delete_reminder_success"
                params["timestamp"] = System.currentTimeMillis()
                params["car_id"] = carId
                // A category id of 0 is left out. A null id passes this check, and the elvis then
                // sends it as 0.
                if (reminder.categoryId != 0L) {
                    params["category_id"] = reminder.categoryId ?: 0L
                }
                // The subcategory follows the same rule: 0 is omitted and null is sent as 0.
                if (reminder.subcategoryId != 0L) {
                    params["subcategory_id"] = reminder.subcategoryId ?: 0L
                }
                // Sends the type's name in lower case, so a constant named ABC is sent as abc.
                params["reminder_type"] = reminder.type.name.lowercase()
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Delete_reminder_success"
        else -> ""
    }
}

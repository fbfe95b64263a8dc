/*
 * Sends the details of an edited reminder to FirebaseProvider kits: the car id, optional category
 * and subcategory ids, and the reminder's type, repeat mode and priority as strings. Other kits
 * get only the base parameters.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.model.Reminder
import app.resources2.AnalyticsEvent

class EditReminderSuccessEvent(private val carId: Long, private val reminder: Reminder) :
    AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = getEventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            params["car_id"] = carId
            // A zero id is left out, but a null one passes the check and is sent as 0L. For
            // example, categoryId null gives category_id = 0, while categoryId 0 adds no key.
            if (reminder.categoryId != 0L) params["category_id"] =
                reminder.categoryId ?: 0L
            if (reminder.subcategoryId != 0L) params["subcategory_id"] =
                reminder.subcategoryId ?: 0L
            // The constant's name is sent in lower case, so renaming a constant changes the
            // reported value.
            params["reminder_type"] = reminder.type.name.lowercase()
            params["reminder_repeat"] = if (reminder.isRepeat) "repeat" else "once"
            params["reminder_priority"] = reminder.priority.name.lowercase()
        }
        return params
    }

    override fun appliesTo(kit: TrackingKit): Boolean = super.appliesTo(kit)

    override fun getDestinations(): List<TrackingKit> = super.getDestinations()

    override fun getProviders(): List<Class<*>> = super.getProviders()

    override fun getEventName(kit: TrackingKit):String =
        if (kit is FirebaseProvider) "Edit_reminder_success"
        else ""
}

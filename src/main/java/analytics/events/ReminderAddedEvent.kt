/*
 * Reports a reminder being added for a car. For FirebaseProvider kits it maps the Reminder fields
 * onto flat parameters: optional category ids, type and priority as lowercase names, and a repeat
 * flag as text. Other kits receive only the defaults.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.model.Reminder
import app.resources2.AnalyticsEvent
import java.util.Locale

class ReminderAddedEvent(
    private val carId: Long,
    private val reminder: Reminder
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    put("car_id", carId)
                    // A category id of 0 is left out of the parameters rather than sent as 0.
                    if (reminder.categoryId != 0L) {put("category_id", reminder.categoryId ?: 0L)}
                    // Same rule as the category: 0 is omitted.
                    if (reminder.subcategoryId != 0L) {
                        put("subcategory_id", reminder.subcategoryId ?: 0L)
                    }
                    // Locale.ROOT keeps the lowercase name the same on every device; under a
                    // Turkish locale, for example, a default-locale lowercase would turn "I" into
                    // a dotless "ı".
                    put(
                        "reminder_type",
                        reminder.type.name.lowercase(Locale.ROOT))
                    // The boolean becomes text: true gives "repeat", false gives "once".
                    put("reminder_repeat", if (reminder.isRepeat) "repeat" else "once")
                    // Lowercased with Locale.ROOT for the same reason as reminder_type.
                    put(
                        "reminder_priority",
                        reminder.priority.name.lowercase(Locale.ROOT)
                    )
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Add_reminder_success"

        else -> ""
    }
}

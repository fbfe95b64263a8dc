/*
 * Reports a new reminder comment to FirebaseProvider kits with the reminder's type, repeat mode
 * and priority on top of the default parameters; other kits keep the defaults and get an empty
 * event name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class NewReminderCommentEvent (
    private val reminderType: String,
    private val isRepeat: Boolean,
    private val reminderPriority: String,
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> =
        super<AnalyticsEvent>.getActions()

    override fun getItems(): List<String> =
        super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            // Type and priority strings are sent as given, with no checks or mapping.
            params ["reminder_type"] = reminderType
            // The flag becomes a label: true sends "repeat", false sends "once".
            params ["reminder_repeat"] = if (isRepeat) "repeat" else "once"
            params ["reminder_priority"] = reminderPriority
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "New_reminder_comment" } ?: ""
    }
}

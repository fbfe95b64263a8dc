package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class NewReminderPhotoDeletedEvent(
    private val reminderType: String,
    private val reminderRepeat: Boolean,
    private val reminderPriority: String
) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only FirebaseProvider gets fields; other kits receive the inherited map unchanged.
    if (kit is FirebaseProvider) {
      params["event_name"] = "New_reminder_photo_deleted"
      params["timestamp"] = System.currentTimeMillis()
      params["reminder_type"] = reminderType
      // Sent as a string, not a boolean: true gives "repeat", false gives "once".
      params["reminder_repeat"] = if (reminderRepeat) "repeat" else "once"
      params["reminder_priority"] = reminderPriority
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Matches event_name; other kits get an empty name.
    if (kit is FirebaseProvider) {
      return "New_reminder_photo_deleted"
    }
    return ""
  }
}

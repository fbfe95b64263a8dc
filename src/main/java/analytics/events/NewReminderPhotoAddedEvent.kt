/*
 * Reports that a photo was added to a new reminder, described by its type, whether it repeats, and
 * its priority. For a MainTrackingKit these three values, the event name and a timestamp are added
 * to the default params. Other kits get the defaults and an empty name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class NewReminderPhotoAddedEvent(
    private val reminderType: String,
    private val reminderRepeat: Boolean,
    private val reminderPriority: String
) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "New_reminder_photo_added"
      params["timestamp"] = System.currentTimeMillis()
      params["reminder_type"] = reminderType
      // The Boolean is sent as a word: true becomes "repeat" and false becomes "once".
      params["reminder_repeat"] = if (reminderRepeat) "repeat" else "once"
      params["reminder_priority"] = reminderPriority
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "New_reminder_photo_added"
    }
    return ""
  }
}

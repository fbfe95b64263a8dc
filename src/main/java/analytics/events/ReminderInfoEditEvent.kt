/*
 * Reports an edit on a reminder's info screen, with the car id and the reminder type string. Only
 * a MainTrackingKit has the event name, a timestamp, car_id and reminder_type added to the default
 * params. Other kits get the defaults and an empty name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class ReminderInfoEditEvent(private val carId: Long, private val reminderType: String) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Reminder_info_edit"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
      params["reminder_type"] = reminderType
    }
    return params
  }

  /**
   * Returns the same literal written as event_name in getEventParams, so a rename has to touch
   * both places.
   */
  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Reminder_info_edit"
    }
    return ""
  }
}

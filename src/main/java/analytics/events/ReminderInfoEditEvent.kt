package analytics.events

import app.resources2.AnalyticsEvent
import analytics3.FirebaseProvider
import analytics2.TrackingKit

class ReminderInfoEditEvent(private val carId: Long, private val reminderType: String) : AnalyticsEvent {
  override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

  override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()

  override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

  override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getParams(kit)
    // Only FirebaseProvider gets fields; other kits receive the inherited map with nothing added.
    if (kit is FirebaseProvider) {
      params["event_name"] = "Reminder_info_edit"
      params["timestamp"] = System.currentTimeMillis()
      params["car_id"] = carId
      params["reminder_type"] = reminderType
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    // Same string as event_name in getEventParams; empty for any other kit.
    if (kit is FirebaseProvider) {
      return "Reminder_info_edit"
    }
    return ""
  }
}

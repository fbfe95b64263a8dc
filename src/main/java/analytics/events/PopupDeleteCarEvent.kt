/*
 * Reports that the delete-car popup came up, without any fields of its own. A MainTrackingKit gets
 * the event name and the current time added to the default params. For other kits getEventName
 * returns an empty string.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class PopupDeleteCarEvent() : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      // The capital D differs from the other event names. This literal and the one in getEventName
      // must be changed together so that both report the same name.
      params["event_name"] = "Popup_Delete_car"
      params["timestamp"] = System.currentTimeMillis()
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Popup_Delete_car"
    }
    return ""
  }
}

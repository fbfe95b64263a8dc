/*
 * Reports that the change-currency popup came up, and the event takes no arguments. For a
 * MainTrackingKit the event name and a timestamp are added to the default params. Every other kit
 * gets those defaults unchanged by this class and an empty event name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class PopupChangeCurrencyEvent() : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Popup_change_currency"
      params["timestamp"] = System.currentTimeMillis()
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Popup_change_currency"
    }
    return ""
  }
}

/*
 * Reports a successful currency change along with the chosen currency string. For a
 * MainTrackingKit it adds the event name, a timestamp and the currency to the default params.
 * Every other kit gets only the defaults and an empty event name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class ChangeCurrencySuccessEvent(private val currency: String) : AnalyticsEvent {
  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Change_currency_success"
      // Read when the params are built, not when the event object is constructed.
      params["timestamp"] = System.currentTimeMillis()
      params["currency"] = currency
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Change_currency_success"
    }
    return ""
  }
}

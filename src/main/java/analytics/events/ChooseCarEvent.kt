/*
 * Reports that a car was chosen, with its id and the screen it was chosen from. The screen arrives
 * as an integer index, and getEventParams turns it into a label through getScreenSourceName. Only
 * a MainTrackingKit receives these params and a non-empty event name.
 */
package analytics.events

import app.resources2.AnalyticsEvent
import kits.MainTrackingKit
import analytics2.TrackingKit

class ChooseCarEvent(private val carId: Long, private val screenSourceIndex: Int = -1) : AnalyticsEvent {

  /**
   * Maps the index to a screen label. Several indexes share a label: 5 and 6 both give Statistics,
   * and 4 and 8 both give Expenses. Any unlisted value, including the default -1, falls through to
   * Synchronization.
   */
  private fun getScreenSourceName(kit: TrackingKit, screenSourceIndex: Int): String {
    return when (screenSourceIndex) {
      0 -> {
        "Tutorials"
      }
      1 -> {
        "My_garage"
      }
      2 -> {
        "Dashboard"
      }
      3 -> {
        "Recommendations"
      }
      4 -> {
        "Expenses"
      }
      5 -> {
        "Statistics"
      }
      6 -> {
        "Statistics"
      }
      7 -> {
        "Reminders"
      }
      8 -> {
        "Expenses"
      }
      else -> "Synchronization"
    }
  }

  override fun isEnabledFor(kit: TrackingKit): Boolean = super.isEnabledFor(kit)

  override fun getTags(): List<String> = super.getTags()

  override fun getSupportedKits(): List<String> = super.getSupportedKits()

  override fun getEventParams(kit: TrackingKit): MutableMap<String, Any> {
    val params = super.getEventParams(kit)
    if (kit is MainTrackingKit) {
      params["event_name"] = "Choose_car"
      params["timestamp"] = System.currentTimeMillis()
      params["screen_source"] = getScreenSourceName(kit, screenSourceIndex)
      params["car_id"] = carId
    }
    return params
  }

  override fun getEventName(kit: TrackingKit): String {
    if (kit is MainTrackingKit) {
      return "Choose_car"
    }
    return ""
  }
}

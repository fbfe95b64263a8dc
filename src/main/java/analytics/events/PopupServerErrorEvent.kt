/*
 * Sends "Popup_Server_error" to FirebaseProvider kits, with name, timestamp and the kit's current
 * screen source added to the defaults. The empty primary constructor means every instance is
 * alike.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupServerErrorEvent() : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // Read from the kit at send time, so it names whatever source the kit holds
                    // when the popup event is built into parameters.
                    put("screen_source", kit.getScreenSource())
                }
            }
        }

    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Popup_Server_error"

        else -> ""
    }
}

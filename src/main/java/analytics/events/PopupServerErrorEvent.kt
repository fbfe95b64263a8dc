package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupServerErrorEvent() : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = super.accepts(kit)

    override fun getAllowedKits() = super.getAllowedKits()

    override fun getExcludedKits() = super.getExcludedKits()

    override fun getParams(kit: TrackingKit) =


        super.getParams(kit).apply {
            // Keys are added for FirebaseProvider only. The timestamp is taken at build time.
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                    // screen_source comes from the kit when params are built, not when the popup
                    // event is constructed.
                    put("screen_source", kit.getScreenName())
                }
            }
        }

    /**
     * An empty name is returned for any other kit.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Popup_Server_error"

        else -> ""
    }
}

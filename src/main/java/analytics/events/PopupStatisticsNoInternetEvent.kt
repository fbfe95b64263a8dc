package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupStatisticsNoInternetEvent() : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = super.accepts(kit)

    override fun getAllowedKits() = super.getAllowedKits()

    override fun getExcludedKits() = super.getExcludedKits()

    override fun getParams(kit: TrackingKit) =


        super.getParams(kit).apply {
            // Only FirebaseProvider gets name and timestamp. No screen_source is sent, unlike the
            // server-error popup event.
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                }
            }
        }

    /**
     * Any kit other than FirebaseProvider gets an empty name.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Popup_statistics_no_internet"

        else -> ""
    }
}

/*
 * Reports "Popup_statistics_no_internet" with only a name and timestamp beyond the defaults, and
 * only for FirebaseProvider kits. Other kits receive the defaults and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class PopupStatisticsNoInternetEvent() : AnalyticsEvent {

    override fun accepts(kit: TrackingKit) = AnalyticsEvent.EventDefaults.accepts(this, kit)

    override fun getRequiredKits() = AnalyticsEvent.EventDefaults.getRequiredKits(this)

    override fun getOptionalKits() = AnalyticsEvent.EventDefaults.getOptionalKits(this)

    override fun getParams(kit: TrackingKit) =


        AnalyticsEvent.EventDefaults.defaultParams(this, kit).apply {
            when (kit) {
                is FirebaseProvider -> {
                    put("event_name", getEventName(kit))
                    put("timestamp", System.currentTimeMillis())
                }
            }
        }

    /**
     * The empty string is the result for every kit type except FirebaseProvider.
     */
    override fun getEventName(kit: TrackingKit) = when (kit) {
        is FirebaseProvider -> "Popup_statistics_no_internet"

        else -> ""
    }
}

/*
 * Reports a try-again click to FirebaseProvider kits, naming the originating screen through that
 * screen's buildTitle for the same kit; other kits get the default parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent
import app.screen.BaseScreen

class TryAgainClickEvent(
    private val screen: BaseScreen
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()
    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super<AnalyticsEvent>.buildParams(kit) as MutableMap<String, Any>

        if (kit is FirebaseProvider) {
            params["event_name"] = eventName(kit)
            params["timestamp"] = System.currentTimeMillis()
            // The screen is held by reference and asked for its title only when params are built,
            // with the kit being served passed through.
            params["screen_source"] = screen.buildTitle(kit)
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return (kit as? FirebaseProvider)?.let { "Try_again_click" } ?: ""
    }
}

/*
 * Reports Email_step_view for FirebaseProvider kits, adding the name, a millisecond timestamp and
 * the screen source passed in by the caller; for other kits the inherited parameters pass through
 * and the name is empty.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class EmailStepViewEvent(
    private val screenSource: String,
) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["event_name"] = "Email_step_view"
            params["timestamp"] = System.currentTimeMillis()
            params["screen_source"] = screenSource
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String? =
        if (kit is FirebaseProvider) "Email_step_view" else ""
}

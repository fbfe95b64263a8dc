/*
 * Adds sourceMedium, taken from the constructor value, to the inherited attribution parameters,
 * but only when the kit is a FirebaseProvider; the event name is not overridden.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AttributionEvent

class MediaSourceEvent(
    private val mediaSource: String
) : AttributionEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        if (kit is FirebaseProvider) {
            params["sourceMedium"] = mediaSource
        }
        return params
    }
}

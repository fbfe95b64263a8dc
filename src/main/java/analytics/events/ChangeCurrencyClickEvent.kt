package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

class ChangeCurrencyClickEvent(
    private val currency: String
) : AnalyticsEvent {

    override fun getExcludedKits(): List<TrackingKit> = super.getExcludedKits()
    override fun getAllowedKits(): List<TrackingKit> = super.getAllowedKits()

    override fun accepts(kit: TrackingKit): Boolean = super.accepts(kit)

    /**
     * Only FirebaseProvider gets a name; every other kit gets an empty string.
     */
    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Change_currency_click"
        else -> ""
    }

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // Must match getEventName. Written after the defaults, it replaces any same-named
                // default key.
                params["event_name"] = "Change_currency_click"
                params["timestamp"] = System.currentTimeMillis()
                // Sent exactly as passed to the constructor, unvalidated.
                params["currency"] = currency
            }
        }
        return params
    }
}

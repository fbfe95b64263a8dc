/*
 * Builds the parts-spending analytics event, which only the Firebase kit receives with fields and
 * a name.
 */
package events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent
import eventparams.PartsExpenseParams

/**
 * A parts spending was added. Only Firebase gets the params; other kits get the base map and an
 * empty name.
 */
class AddPartsExpenseEvent(private val params: PartsExpenseParams) : AnalyticsEvent {
    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        // Starts from the map that the AnalyticsEvent default builds, so every kit gets those base
        // entries.
        val map = super.getParams(kit)

        // Any other kit gets the base map back unchanged.
        if (kit is FirebaseProvider) {
            with(map) {
                put("event_name", "Parts_expense_added")
                // This records when the map is built, not when the spending was saved.
                put("timestamp", System.currentTimeMillis())
                put("car_id", params.carId)
                put("total_price", params.totalPrice)
                // These three are the "%"-joined strings from PartsExpenseParams, with one entry
                // for each part.
                put("category_id", params.categoryIds)
                put("subcategory_id", params.subcategoryIds)
                put("offline_purchase", params.offlineFlags)
                put("service_info", params.hasServiceInfo)
                put("details_count", params.detailsCount)
            }
        }

        return map
    }

    /**
     * The same split as getParams: non-Firebase kits get an empty name.
     */
    override fun getEventName(kit: TrackingKit): String =
        if (kit is FirebaseProvider) "Parts_expense_added" else ""
}

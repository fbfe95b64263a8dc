/*
 * Builds the add-car success event for two tracking kits. getEventName and getParams both branch
 * on the kit's type, so Firebase and Answers each get their own event name and keys. Any other kit
 * gets only the inherited parameters and an empty name.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.analytics2.AnswersTracker
import app.resources2.AnalyticsEvent

class AddCarSuccessEvent(
    private val carId: Long,
    private val userId: Long,
) : AnalyticsEvent {

    /**
     * The Answers content type is taken from the kit's own name property.
     */
    private fun contentTypeOf(kit: TrackingKit): String = kit.name

    override fun getParams(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                params["car_id"] = carId
            }
            is AnswersTracker -> {
                // Answers receives the user id, and the car id goes under af_class rather than a
                // car key.
                params["af_customer_user_id"] = userId
                params["af_class"] = carId
                params["af_content_type"] = contentTypeOf(kit)
            }
        }
        return params
    }

    override fun getEventName(kit: TrackingKit): String = when (kit) {
        is FirebaseProvider -> "Add_car_success"
        is AnswersTracker -> "af_carAdd"
        else -> ""
    }
}

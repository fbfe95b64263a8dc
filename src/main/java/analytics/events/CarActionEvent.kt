/*
 * Turns one CarAction into analytics data whose shape depends on the receiving kit. A
 * FirebaseProvider gets fields read from the concrete action subtype, an AnswersTracker gets user,
 * class, description and screen fields, and any other kit gets only the base map. The event name
 * follows the same split by kit, so getParams and getEventName must be changed together when a kit
 * or action type is added.
 */
package analytics.events

import actions.CarAction
import actions.CategoryExpenseAction
import actions.ExpenseAction
import actions.OilAction
import actions.PetrolAction
import app.resources2.AnalyticsEvent
import app.analytics2.AnswersTracker
import analytics3.FirebaseProvider
import analytics2.TrackingKit
import session.SessionHolder

/**
 * Reports a car cost action; the parameters sent depend on the tracking kit.
 */
class CarActionEvent(private val action: CarAction) : AnalyticsEvent {

    override fun shouldTrack(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.shouldTrack(kit)

    override fun getDestinations(): List<TrackingKit> =
        super<AnalyticsEvent>.getDestinations()

    override fun getFilters(): List<String> =
        super<AnalyticsEvent>.getFilters()

    /**
     * Starts from the interface's base map and adds keys to it; a key written here replaces any
     * entry of the same name already in that map.
     */
    override fun getParams(kit: TrackingKit): MutableMap<String, Any?> {
        val params = super<AnalyticsEvent>.getParams(kit)
        when (kit) {
            is FirebaseProvider -> {
                // There is no else branch. A CarAction of a type not listed here adds no Firebase
                // keys and leaves only the base map, yet getEventName still returns its eventName.
                when (action) {
                    is PetrolAction -> {
                        params["petrol_info"] = action.petrolInfo
                        params["car_id"] = action.carId
                    }
                    is OilAction -> {
                        params["oil_info"] = action.oilInfo
                        params["replacement_info"] = action.replacementInfo
                        params["car_id"] = action.carId
                    }
                    is ExpenseAction -> {
                        params["category_id"] = action.categoryId
                        params["car_id"] = action.carId
                        params["expense_qty"] = action.expenseQty
                    }
                    is CategoryExpenseAction -> {
                        params["category_id"] = action.categoryId
                        params["subcategory_id"] = action.subcategoryId
                        params["expense_qty"] = action.expenseQty
                        params["replacement_info"] = action.replacementInfo
                        params["purchase_info"] = action.purchaseInfo
                        params["car_id"] = action.carId

                    }
                }
            }
            is AnswersTracker -> {
                // The user id is read from the SessionHolder singleton when the params are built,
                // so it reflects the session at that moment.
                params.put("af_customer_user_id", SessionHolder.getInstance().userId)
                params.put("af_class", action.contentClass)
                params.put("af_description", action.description)
                // The content type holds the kit's current screen rather than any value taken from
                // the action.
                params.put("af_content_type", kit.currentScreen())
            }
        }
        return params
    }

    /**
     * This is where we conditionally decide the event name based on the kit.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                action.eventName
            }
            is AnswersTracker -> {
                "af_carCosts"
            }
            else -> ""
        }
    }
}

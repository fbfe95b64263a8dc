/*
 * Builds mileage analytics for two kits: FirebaseProvider gets mileage values, ISO-formatted dates
 * and the screen name, plus the old reading and car id for updates and corrections, while
 * AnswersTracker gets the session user id, new mileage and screen name under af_ keys. Any other
 * kit keeps only the default parameters.
 */
package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent
import app.analytics2.AnswersTracker
import app.util.formatTimestampIso
import session.SessionHolder
import actions.MileageAction
import actions.MileageCorrection
import actions.MileageUpdate
import actions.InitialMileage

class MileageEvent(
    private val action: MileageAction,
    private val carId: Long = 0L
) : AnalyticsEvent {

    override fun accepts(kit: TrackingKit): Boolean =
        super<AnalyticsEvent>.accepts(kit)

    override fun getActions(): List<String> = super<AnalyticsEvent>.getActions()
    override fun getItems(): List<String> = super<AnalyticsEvent>.getItems()

    override fun buildParams(kit: TrackingKit): Map<String, Any> {
        val params = super.buildParams(kit) as MutableMap<String, Any>

        when (kit) {
            is FirebaseProvider -> {
                // A statement when needs no else: an action that is none of the listed subtypes
                // adds no mileage keys.
                when (action) {
                    is MileageUpdate, is MileageCorrection -> {
                        params["new_mileage"] = action.newMileage()
                        params["old_mileage"] = action.oldMileage()
                        // The new reading's date is the build moment, while the old date comes
                        // from the action; both go through the same ISO formatter.
                        params["mileage_date"] = System.currentTimeMillis().formatTimestampIso()
                        params["old_mileage_date"] = action.oldMileageDate().formatTimestampIso()
                        params["screen_source"] = kit.screenName()
                        params["car_id"] = carId
                    }
                    is InitialMileage -> {
                        params["new_mileage"] = action.newMileage()
                        params["mileage_date"] = System.currentTimeMillis().formatTimestampIso()
                        params["screen_source"] = kit.screenName()
                    }
                }
            }

            is AnswersTracker -> {
                // Read from the session singleton when params are built, not when the event was
                // created.
                params["af_customer_user_id"] = SessionHolder.instance().userId()
                params["af_class"] = action.newMileage()
                params["af_content_type"] = kit.screenName()
            }
        }

        return params
    }

    override fun eventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> action.eventName()
            is AnswersTracker   -> "af_carMileage"
            else -> ""
        }
    }
}

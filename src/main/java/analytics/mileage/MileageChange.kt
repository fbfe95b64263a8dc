package analytics.mileage

import actions.MileageAction
import actions.MileageCorrection
import actions.MileageUpdate

/**
 * A new odometer value entered on the dashboard, compared with the newest one in the car's
 * mileage history.
 */
abstract class MileageChange(newMileage: Int, oldMileage: Int, oldMileageDate: Long) :
    MileageAction(newMileage, oldMileage, oldMileageDate)

class MileageIncrease(newMileage: Int, oldMileage: Int, oldMileageDate: Long) :
    MileageChange(newMileage, oldMileage, oldMileageDate), MileageUpdate {
    override fun eventName(): String = "Mileage_update"
}

class MileageDecrease(newMileage: Int, oldMileage: Int, oldMileageDate: Long) :
    MileageChange(newMileage, oldMileage, oldMileageDate), MileageCorrection {
    override fun eventName(): String = "Mileage_correction"
}

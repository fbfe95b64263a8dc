package actions

/**
 * A new odometer value, as MileageEvent reports it: the new value, the one it replaces and the
 * date of that one (epoch milliseconds). The marker interfaces below pick MileageEvent's keys.
 */
open class MileageAction(
    private val newMileage: Int,
    private val oldMileage: Int = 0,
    private val oldMileageDate: Long = 0L
) {
    fun newMileage(): Int = newMileage
    fun oldMileage(): Int = oldMileage
    fun oldMileageDate(): Long = oldMileageDate
    open fun eventName(): String = "Mileage_update"
}

/** A value above the last one. */
interface MileageUpdate

/** A value below the last one. */
interface MileageCorrection

/** The first value a car gets. */
interface InitialMileage

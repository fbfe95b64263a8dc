package listener

/**
 * The host of PeriodSelectFragment. Dates are yyyy-MM-dd; null dates mean no period.
 */
interface PeriodSelectListener {
    /**
     * A period was applied or cleared; backTo asks the host to leave the picker.
     */
    fun onPeriodChanged(startDate: String?, endDate: String?, backTo: Boolean)

    /**
     * The selection was reset on the picker, which stays open.
     */
    fun onPeriodCleared(startDate: String?, endDate: String?)
}

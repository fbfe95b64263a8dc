package app.spending.history

import app.model.Car

/**
 * The host of SpendingHistoryFragment: opens a spending of the history, or the period picker.
 */
interface SpendingHistoryListener {
    fun onOil(spendingId: Long, car: Car)

    fun onGas(spendingId: Long, car: Car)

    fun onDetail(spendingId: Long, car: Car)

    fun onOther(spendingId: Long, car: Car)

    /**
     * Opens the period picker on the current period; null dates mean none is set.
     */
    fun onPeriod(startDate: String?, endDate: String?)
}

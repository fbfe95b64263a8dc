package de.lanvivex.club.ui.screens.statistic_particular

import app.model.Car

/**
 * What the per-kind statistic screens (fuel, oil, parts, other) ask of their host activity.
 */
interface StatisticParticularLsn {
    /** The period chosen on this screen, handed back to the general statistic. */
    fun updatePeriod(periodStart: String?, periodEnd: String?)
    fun openPeriodFilter(periodStart: String?, periodEnd: String?)
    fun openPeriodAction(periodStart: String?, periodEnd: String?, warningClosed: Boolean)
    fun openCar(car: Car?)

    /** A spending in the list was tapped: each opens that spending's info screen. */
    fun onGasItemClick(spendingId: Long, car: Car)
    fun onOilItemClick(spendingId: Long, car: Car)
    fun trackStatistic(spendingId: Long, car: Car)
    fun onStatisticTracked(spendingId: Long, car: Car)
}

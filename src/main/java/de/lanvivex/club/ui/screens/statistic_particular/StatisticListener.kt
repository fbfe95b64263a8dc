package de.lanvivex.club.ui.screens.statistic_particular

import app.adapter.ClickListener
import app.model.Car
import app.model.SpendingType

/**
 * What a per-kind statistic screen gives the renderers of its rows: the selected car header
 * (ClickListener), the bar chart (BarChartDelegate) and the spendings list (SpendingsDelegate).
 * StatisticParticularFragment implements the abstract members; the screens for each kind override
 * the paging and item hooks under the names they use.
 */
interface StatisticListener : ClickListener {
    fun getTitle(): String?
    fun getPeriodStart2(): String?
    fun getPeriodEnd2(): String?
    fun getCar2(): Car?
    fun getDateFormat(): StatisticParticularVM.Period
    fun isRefreshPending(): Boolean
    fun onPeriodClick()
    fun onFilterClick()
    fun onPeriodAction(): Boolean
    fun isWarningClosed(): Boolean
    fun onReload()
    fun onOpenCar()
    fun onDateFormatChanged(dateFormat: StatisticParticularVM.Period)
    fun getDateFrom(): String?
    fun getDateTo(): String?

    override fun onClick() = onOpenCar()

    // The bar chart
    fun getPeriod(): StatisticParticularVM.Period = getDateFormat()
    fun onPeriodChanged(period: StatisticParticularVM.Period) = onDateFormatChanged(period)
    fun getRangeTitle(): String? = getTitle()
    fun getSelectedCar(): Car? = getCar2()
    fun isLoading(): Boolean = isRefreshPending()
    fun isZeroSpendingWarningDismissed(): Boolean = isWarningClosed()
    fun onZeroSpendingWarningDismiss() = onFilterClick()
    fun onChartBound() {}

    // The spendings list: the next page from the given offset, and a tapped spending
    fun loadMoreSpendings(offset: Int) = onItemSelected(offset)
    fun onItemSelected(position: Int) = onPositionChanged(position)
    fun onPositionChanged(position: Int) {}
    fun onSpendingClick(spendingId: Long, type: SpendingType) = trackSelection(spendingId, type)
    fun trackSelection(position: Long, type: SpendingType) = trackStatisticEvent(position, type)
    fun trackStatisticEvent(position: Long, type: SpendingType) = onItemClick(position, type)
    fun onItemClick(id: Long, type: SpendingType) {}
}

/*
 * Declares the statistics callbacks as bare signatures, so an implementer must supply every
 * member. Periods and dates arrive as nullable strings in most members; openPeriodSelect alone
 * takes them non-null.
 */
package statistics

import androidx.lifecycle.MutableLiveData
import app.model.Car
import de.lanvivex.club.ui.models.SpendingCategoryItem

/**
 * The host activity's callbacks: opens the statistics. MasterActivity implements it through
 * SpendingNavigator.
 */
interface StatisticsListener {
    fun showStatistics()

    fun openStatsTab()

    fun showStatsTab()

    /**
     * The returned MutableLiveData is typed Any?, so whoever holds it can post values, and
     * observers receive Any? and must check the type themselves.
     */
    fun getStatisticsData(): MutableLiveData<Any?>

    fun openSecondTab()

    fun showSecondTab()

    /**
     * Both period bounds may be null; the boolean travels alongside them as a separate argument.
     */
    fun updatePeriod(mPeriodStart: String?, mPeriodEnd: String?, mIsDeselectPeriod: Boolean)

    fun onOtherStatistics(car: Car, category: String?, company: String?, isPrimary: Boolean)

    fun onDetailStatistics(car: Car, category: String?, company: String?, isPrimary: Boolean)

    fun onPeriodSelected(period: SpendingCategoryItem)

    fun openOilStatistic(car: Car, dateFrom: String?, dateTo: String?, isPrevious: Boolean)

    fun setBrandFilter(title: String)

    fun openPeriodSelect(periodFrom: String, periodTo: String)

    fun applySpendingPeriod(dateFrom: String?, dateTo: String?, isNull: Boolean)
}

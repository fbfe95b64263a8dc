package statistics

import androidx.lifecycle.MutableLiveData
import app.binding.FragmentStatisticBinding
import app.model.Car
import app.model.Poll
import app.util.ApiResponse

/** What the general statistic (tab 2) asks of its host activity. */
interface StatisticLsn {
    fun onPeriodChanged(periodStart: String?, periodEnd: String?)
    fun openPeriodPicker(periodStart: String?, periodEnd: String?)
    fun openCarSelection(car: Car?)
    fun openDetailSpendings(car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean)
    fun openGasSpendings(car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean)
    fun openOilSpendings(car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean)
    fun openOtherSpendings(car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean)
    fun openRegistration()

    /** The host's feed of polls for this screen; null if it has none. */
    fun pollLiveData(): MutableLiveData<ApiResponse<Poll>?>?
    fun showPoll(poll: Poll)

    /**
     * The statistic's tutorial. closeCross gives the close cross's x, y and size inside the
     * toolbar.
     */
    fun showOnboarding(
        binding: FragmentStatisticBinding,
        isDetailed: Boolean,
        chartY: Int,
        chartOffsetY: Int,
        onClose: () -> Unit,
        closeCross: () -> Triple<Int, Int, Int>
    )
}

/*
 * Shows a car's spending for a chosen period, split into four types (detail, oil, gas, other),
 * both as a pie chart and as four tiles. Loading runs as a chain of view-model LiveData streams:
 * each observer handles one result and starts the next load, from loadList through loadSummaryData
 * and loadDetail to loadChart or loadResult. Period, car and warning state live on StatisticVM and
 * are written to the saved-instance bundle. The hosting activity, as StatisticLsn, handles
 * navigation, the period picker, onboarding and polls. The private extensions at the end expose
 * ResultStateViewHelper, DialogFactory, ViewUtils, PieChartData and Entry members under the names
 * the fragment calls.
 */
package statistics

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.statistic_general.StatisticVM
import de.lanvivex.club.ui.views.PieChartView
import app.util.NetworkError
import app.util.RequestError
import app.util.ApiResponse
import app.util.Success
import app.util.ViewUtils
import app.util.currencySymbolFor
import app.util.fitToNavBar
import app.util.calculatePercent
import app.util.reformatDate
import app.util.statusBarHeight
import app.util.toolbarMargin
import app.screens.PopupStatisticsNoInternet as NoInternetScreen
import app.screens.StatisticsScreen
import analytics.events.AfGoStatisticEvent
import analytics.events.PastStatisticsPopupEvent
import analytics.events.PopupStatisticsNoInternetEvent
import analytics.events.RegisterClickEvent
import analytics.events.StatisticsChartDateEvent
import analytics.events.StatisticsChartPointEvent
import analytics.events.StatisticsChartTabEvent
import analytics.events.StatisticsEmptyChartEvent
import analytics.events.StatisticsEmptyGridEvent
import analytics.events.StatisticsGridDateEvent
import analytics.events.StatisticsGridPointEvent
import analytics.events.StatisticsGridTabEvent
import analytics.events.TryAgainClickEvent
import app.dialog.DialogFactory
import app.model.Car
import app.model.Entry
import app.model.GeneralStatistic
import app.model.PieChartData
import app.model.Poll
import app.model.SpendingType
import app.base.BaseScreenFragment
import app.base.ResultStateViewHelper
import app.binding.FragmentStatisticBinding
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Keeps no loaded data of its own: every result is stored on contentViewModel. Tab selection lives
 * in the isActivated flags of the two header views.
 */
class StatisticFragment : BaseScreenFragment() {

    /**
     * viewModels scopes StatisticVM to this fragment, so the same instance survives view
     * recreation and configuration changes.
     */
    override val contentViewModel: StatisticVM by viewModels { viewModelFactory }

    private val binding by viewBinding(FragmentStatisticBinding::bind)

    /**
     * Kept so showRegisterDialog can skip creating a second dialog while one is showing, and so
     * both teardown callbacks can dismiss it.
     */
    private var registerDialog: Dialog? = null
    /**
     * Cleared by the dialog's own dismiss handler, which lets the next progress result open a new
     * one.
     */
    private var pastDataDialog: Dialog? = null
    /**
     * Set once positionChart has handed the chart position to the host. It is never reset, not
     * even in onDestroyView, so onboarding is requested at most once per fragment instance.
     */
    private var chartPositioned: Boolean = false
    /**
     * Written by onFragmentReady when the poll cannot be shown at once.
     */
    private var pendingLayout: Boolean = false
    /**
     * Becomes true only when closeAction runs. handleRoute and onFragmentReady show a poll only
     * while it is true.
     */
    private var visibleToUser: Boolean = false
    /**
     * The activity cast in onCreateView. It is nulled in onDestroyView and onDestroy, so every
     * host call uses ?. and does nothing after teardown.
     */
    private var host: StatisticLsn? = null
    /**
     * Snapshot of the inflated layout's own constraints, taken in setupListeners and reapplied by
     * selectDetailTab.
     */
    private val defaultConstraints = ConstraintSet()
    /**
     * Constraints cloned from R.layout.statistic_list_cl, which selectOtherTab applies to switch
     * the root to the list arrangement.
     */
    private val loadingConstraints = ConstraintSet()
    /**
     * Reused by bindPieChart, which clears it before each fill.
     */
    private val pieEntries = ArrayList<Entry>()
    /**
     * Handed to the host together with the onboarding, and replaced by the resultLiveData observer
     * with a lambda that sets visibleToUser. Kotlin passes the lambda value current at the call,
     * so a replacement made after positionChart has run never reaches an onboarding already
     * requested.
     */
    private var closeAction: () -> Unit = {}
    /**
     * A no-op until onFragmentReady swaps in a call to host.showPoll. Until then, polls that
     * arrive are only stored through setPoll.
     */
    private var routeHandler: (Poll) -> Unit = {}
    /**
     * Main-looper handler for the delayed readiness check. Its pending callback is removed in
     * onDestroyView.
     */
    private val readyHandler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance, so removeCallbacks can find exactly the one posted in onCreateView.
     */
    private val readyRunnable = Runnable { onFragmentReady() }
    /**
     * One instance, so observeLiveData can remove it before registering it again for a new view
     * lifecycle.
     */
    private val dataObserver = Observer<ApiResponse<Poll>?> { handleRoute(it) }

    /**
     * Read fresh from the arguments on every access. applyPeriodFromArgs copies these values into
     * the view model.
     */
    private val periodEnd: String?
        get() = arguments?.getString(PERIOD_END)

    private val periodStart: String?
        get() = arguments?.getString(PERIOD_START)

    /**
     * getBoolean returns false when the key is missing, so this is null only when there is no
     * arguments bundle at all.
     */
    private val zeroSpendingWarnClosed: Boolean?
        get() = arguments?.getBoolean(ZERO_SPENDING_WARN_CLOSED)

    // Normalizes the selected period and returns it as "start%end" for analytics
    private val periodTitle: String
        get() {
            // As a side effect, the getter writes back to the view model and turns the value "0"
            // into null at both ends.
            contentViewModel.fromDate = if (contentViewModel.fromDate != null && contentViewModel.fromDate != "0") {
                contentViewModel.fromDate
            } else {
                null
            }
            contentViewModel.toDate = if (contentViewModel.toDate != null && contentViewModel.toDate != "0") {
                contentViewModel.toDate
            } else {
                null
            }
            // Only a complete range is reformatted from yyyy-MM-dd to MM.yyyy. A half-set range
            // falls through to the summary-based span below.
            if (contentViewModel.fromDate != null && contentViewModel.toDate != null) {
                return contentViewModel.fromDate.toString().reformatDate("yyyy-MM-dd", "MM.yyyy") + "%" +
                    contentViewModel.toDate.toString().reformatDate("yyyy-MM-dd", "MM.yyyy")
            }
            // Without a complete range, the span runs from the summary's start to today, both in
            // UTC and formatted as dd MMMM yyyy. The start is read as epoch seconds and is 0 when
            // no summary is loaded.
            return LocalDate.from(Instant.ofEpochSecond(contentViewModel.summary?.start ?: 0L).atZone(ZoneOffset.UTC))
                .format(DateTimeFormatter.ofPattern("dd MMMM yyyy")) + "%" +
                LocalDate.from(Instant.now().atZone(ZoneOffset.UTC)).format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
        }

    /**
     * Ties the content scroll view to the result-state helper. Through the extensions at the end
     * of the file, onLoading sets onShownCallback and onSuccess sets onDismissCallback. While a
     * state view is shown, the scroll view is gone and its top margin is zero; on dismiss it
     * returns with a margin_2_75x top margin.
     */
    private fun setupScrollVisibility() {
        getResultStateViewHelper().setScrollableWhenContentSmaller(binding.statisticRootFl)

        with(getResultStateViewHelper()) {
            onLoading {
                binding.statisticSv.visibility = View.GONE
                // The margin is written into the existing params object without reassigning it.
                // The visibility change in the same block is what triggers a new layout.
                val params = binding.statisticSv.layoutParams as FrameLayout.LayoutParams
                params.topMargin = 0
            }
            onSuccess {
                binding.statisticSv.visibility = View.VISIBLE
                val params = binding.statisticSv.layoutParams as FrameLayout.LayoutParams
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_2_75x)
            }
        }
    }

    /**
     * One-time wiring run from onViewCreated. It starts from an empty chart, snapshots both
     * constraint sets, wires the two header tabs and the period and warning-close buttons, then
     * shows the preloader and starts the first load. The tab listeners treat isActivated as the
     * selected flag, so a click on the tab that is already active does nothing.
     */
    private fun setupListeners() {
        // Empty pie chart view
        showEmptyPieChart()
        binding.statisticCarHeaderInclude.controlWrapperLl.visibility = View.VISIBLE

        // Prepare constraints
        defaultConstraints.clone(binding.statisticRootCl)
        // defaultConstraints must be cloned from the inflated root before any tab switch applies
        // loadingConstraints, otherwise the starting arrangement could not be restored.
        loadingConstraints.clone(requireContext(), R.layout.statistic_list_cl)

        // Listeners
        with(binding.statisticCarHeaderInclude.detailTv) {
            // The detail tab starts out selected. Its isActivated value is also read elsewhere to
            // choose between chart and grid analytics events.
            isActivated = true
            setOnClickListener {
                if (!isActivated) {
                    analytics.sendEvent(StatisticsChartTabEvent(contentViewModel.car?.id ?: 0L))
                    this@StatisticFragment.selectDetailTab()
                }
            }
        }

        with(binding.statisticCarHeaderInclude.otherTv) {
            isActivated = false
            setOnClickListener {
                if (!isActivated) {
                    analytics.sendEvent(StatisticsGridTabEvent(contentViewModel.car?.id ?: 0L))
                    this@StatisticFragment.selectOtherTab()
                }
            }
        }

        // Sends the date event for whichever tab is active, then asks the host to open the picker
        // with the current range.
        binding.periodTv.setOnClickListener {
            if (binding.statisticCarHeaderInclude.detailTv.isActivated) {
                analytics.sendEvent(StatisticsChartDateEvent(contentViewModel.car?.id ?: 0L))
            } else {
                analytics.sendEvent(StatisticsGridDateEvent(contentViewModel.car?.id ?: 0L))
            }
            host?.openPeriodPicker(contentViewModel.fromDate, contentViewModel.toDate)
        }

        // Closing the warning sets isSorted to true. Every later visibility check for
        // zeroSpendingWarnCl reads this flag, and onSaveInstanceState stores it under
        // ZERO_SPENDING_WARN_CLOSED.
        binding.closeCrossIv.setOnClickListener {
            binding.zeroSpendingWarnCl.visibility = View.GONE
            contentViewModel.isSorted = true
        }
        // Preloader
        showPreloader(binding.statisticSv)
        // loadList answers through listLiveData, whose observer continues with loadSummaryData.
        contentViewModel.loadList()
    }

    /**
     * Applies period and warning state from the fragment arguments once a car result has arrived.
     * The arguments win over anything restoreState set: fromDate and toDate are replaced by the
     * argument values, which are null when the keys are missing. A change at either end resets
     * isSorted to false, so the zero-spending warning may show again for the new period.
     */
    private fun applyPeriodFromArgs() {

        // Runs whenever arguments exist, because a missing key reads as false. Only a null
        // arguments bundle leaves isSorted as it was.
        zeroSpendingWarnClosed?.let {
            contentViewModel.isSorted = it
        }

        if (periodStart != contentViewModel.fromDate) {
            contentViewModel.isSorted = false
        }
        if (periodEnd != contentViewModel.toDate) {
            contentViewModel.isSorted = false
        }

        contentViewModel.fromDate = periodStart
        contentViewModel.toDate = periodEnd

        // The host receives the raw argument values, before "0" is turned into null below.
        host?.onPeriodChanged(contentViewModel.fromDate, contentViewModel.toDate)

        contentViewModel.fromDate = if (contentViewModel.fromDate != null && contentViewModel.fromDate != "0") {
            contentViewModel.fromDate
        } else {
            null
        }

        contentViewModel.toDate = if (contentViewModel.toDate != null && contentViewModel.toDate != "0") {
            contentViewModel.toDate
        } else {
            null
        }

        // Rebuilds the options menu so onCreateOptionsMenu can show the active calendar icon for a
        // complete range.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Marks one of the four spending tiles as selected. The matching button gets an orange
     * SRC_ATOP background tint and a white icon, and its label turns orange. The other three tiles
     * lose their filters and get grey labels. Either the button id or the label id selects a tile.
     * Null or any other id resets all four, which is how onNothingSelected clears the highlight.
     */
    private fun highlightSpendingTab(view: View?) {
        val id = view?.id
        when (id) {
            R.id.detail_spendings_b, R.id.detail_spending_tv -> {
                binding.oilSpendingsB.background.clearColorFilter()
                binding.oilSpendingsB.clearColorFilter()
                binding.talsaTecTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.gasSpendingsB.background.clearColorFilter()
                binding.gasSpendingsB.clearColorFilter()
                binding.gasSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.otherSpendingsB.background.clearColorFilter()
                binding.otherSpendingsB.clearColorFilter()
                binding.dalnoTixTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                // SRC_ATOP paints the orange only over the background's drawn pixels, so the
                // button keeps its shape.
                binding.detailSpendingsB.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary), BlendModeCompat.SRC_ATOP))
                binding.detailSpendingsB.setColorFilter(Color.WHITE)
                binding.detailSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary))
            }

            R.id.oil_spendings_b, R.id.oil_spending_tv -> {
                binding.gasSpendingsB.background.clearColorFilter()
                binding.gasSpendingsB.clearColorFilter()
                binding.gasSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.otherSpendingsB.background.clearColorFilter()
                binding.otherSpendingsB.clearColorFilter()
                binding.dalnoTixTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.detailSpendingsB.background.clearColorFilter()
                binding.detailSpendingsB.clearColorFilter()
                binding.detailSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.oilSpendingsB.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary), BlendModeCompat.SRC_ATOP))
                binding.oilSpendingsB.setColorFilter(Color.WHITE)
                binding.talsaTecTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary))
            }

            R.id.gas_spendings_b, R.id.gas_spending_tv -> {
                binding.oilSpendingsB.background.clearColorFilter()
                binding.oilSpendingsB.clearColorFilter()
                binding.talsaTecTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.otherSpendingsB.background.clearColorFilter()
                binding.otherSpendingsB.clearColorFilter()
                binding.dalnoTixTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.detailSpendingsB.background.clearColorFilter()
                binding.detailSpendingsB.clearColorFilter()
                binding.detailSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.gasSpendingsB.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary), BlendModeCompat.SRC_ATOP))
                binding.gasSpendingsB.setColorFilter(Color.WHITE)
                binding.gasSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary))
            }

            R.id.other_spendings_b, R.id.other_spending_tv -> {
                binding.oilSpendingsB.background.clearColorFilter()
                binding.oilSpendingsB.clearColorFilter()
                binding.talsaTecTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.gasSpendingsB.background.clearColorFilter()
                binding.gasSpendingsB.clearColorFilter()
                binding.gasSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.detailSpendingsB.background.clearColorFilter()
                binding.detailSpendingsB.clearColorFilter()
                binding.detailSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.otherSpendingsB.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary), BlendModeCompat.SRC_ATOP))
                binding.otherSpendingsB.setColorFilter(Color.WHITE)
                binding.dalnoTixTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary))
            }

            else -> {
                binding.oilSpendingsB.background.clearColorFilter()
                binding.oilSpendingsB.clearColorFilter()
                binding.talsaTecTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.gasSpendingsB.background.clearColorFilter()
                binding.gasSpendingsB.clearColorFilter()
                binding.gasSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.detailSpendingsB.background.clearColorFilter()
                binding.detailSpendingsB.clearColorFilter()
                binding.detailSpendingTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))

                binding.otherSpendingsB.background.clearColorFilter()
                binding.otherSpendingsB.clearColorFilter()
                binding.dalnoTixTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey50))
            }
        }
    }

    /**
     * Switches the screen to the need-internet state. performClick on detailTv changes something
     * only when the other tab is active, because the tab listener ignores clicks on the tab that
     * is already active. The toolbar is hidden and the title margin zeroed. The retry action
     * restores the toolbar margin, clears any slice selection and restarts the whole chain from
     * loadList.
     */
    private fun showNeedInternet() {
        analytics.sendEvent(PopupStatisticsNoInternetEvent())
        binding.statisticCarHeaderInclude.detailTv.performClick()
        getResultStateViewHelper().setImage(R.drawable.ic_statistic_need_internet)
        getResultStateViewHelper().setTitle(getString(R.string.statistic_need_internet_view_title))
        getResultStateViewHelper().setMessage(getString(R.string.statistic_need_internet_view_message))
        getResultStateViewHelper().setButtonText(getString(R.string.try_again))
        setToolbarVisible(false)
        val params = binding.title.layoutParams as Toolbar.LayoutParams
        params.marginStart = 0
        binding.title.layoutParams = params
        binding.title.requestLayout()
        showRetryState {
            analytics.sendEvent(TryAgainClickEvent(NoInternetScreen()))
            setupToolbarMargin()
            binding.pieChart.onSliceSelectedListener?.onNothingSelected()
            contentViewModel.loadList()
        }

        hidePreloader(binding.statisticSv)
    }

    /**
     * Guarded by isShowing, so repeated taps on locked tiles do not stack dialogs. Once the dialog
     * is dismissed, the next call builds a fresh one.
     */
    private fun showRegisterDialog() {
        if (registerDialog?.isShowing != true) {
            registerDialog = DialogFactory.createDialog(
                context = requireContext(),
                title = getString(R.string.statistic_register_view_title),
                message = getString(R.string.statistic_register_view_message),
                icoId = R.drawable.ic_statistic_guest_user,
                titleBtn = getString(R.string.statistic_register_view_btn_title),
                handleBtnClick = {
                    analytics.sendEvent(RegisterClickEvent("Statistics"))
                    host?.openRegistration()
                },
            )
            registerDialog?.show()
        }
    }

    /**
     * Stores the car, the range and the warning flag before calling super. The detailedLiveData
     * observer later compares the saved car id to decide whether these values are restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(CAR_KEY, contentViewModel.car)
        outState.putString(PERIOD_START, contentViewModel.fromDate)
        outState.putString(PERIOD_END, contentViewModel.toDate)
        outState.putBoolean(ZERO_SPENDING_WARN_CLOSED, contentViewModel.isSorted)
        super.onSaveInstanceState(outState)
    }

    /**
     * Puts the saved range and warning flag back on the view model, then removes the range keys,
     * so a later read of the same bundle finds no range.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        contentViewModel.fromDate = savedInstanceState.getString(PERIOD_START)
        contentViewModel.toDate = savedInstanceState.getString(PERIOD_END)
        contentViewModel.isSorted = savedInstanceState.getBoolean(ZERO_SPENDING_WARN_CLOSED)
        savedInstanceState.remove(PERIOD_START)
        savedInstanceState.remove(PERIOD_END)
    }

    /**
     * Switches to the list arrangement. It first clears any slice selection so the grey highlight
     * and slice details reset. It then swaps the active flags and colours of the two tabs,
     * animates the move to loadingConstraints and hides the pie chart. Because detailTv was just
     * deactivated, an empty summary here always sends StatisticsEmptyGridEvent.
     */
    private fun selectOtherTab() {
        binding.pieChart.onSliceSelectedListener?.onNothingSelected()

        binding.statisticCarHeaderInclude.detailTv.isActivated = false
        binding.statisticCarHeaderInclude.otherTv.isActivated = true

        binding.statisticCarHeaderInclude.detailTv.setTextColor(Color.WHITE)
        binding.statisticCarHeaderInclude.otherTv.setTextColor(ContextCompat.getColor(binding.statisticCarHeaderInclude.otherTv.context, R.color.colorOrangeSecondary))

        // beginDelayedTransition must come before applyTo for the constraint change to be
        // animated.
        TransitionManager.beginDelayedTransition(binding.statisticRootCl)
        loadingConstraints.applyTo(binding.statisticRootCl)

        // The warning shows only for a zero-spending summary whose warning the user has not
        // closed, that is, while isSorted is false.
        binding.zeroSpendingWarnCl.visibility = if (contentViewModel.isZeroSpendingWarn && !contentViewModel.isSorted) View.VISIBLE else View.GONE
        binding.pieChart.visibility = View.GONE

        bindSummary(contentViewModel.summary)

        // A missing summary counts as a total of 0.0 and is reported as empty.
        if ((contentViewModel.summary?.total ?: 0.0) == 0.0) {
            if (binding.statisticCarHeaderInclude.detailTv.isActivated) {
                analytics.sendEvent(StatisticsEmptyChartEvent(contentViewModel.car?.id ?: 0L, periodTitle))
            } else {
                analytics.sendEvent(StatisticsEmptyGridEvent(contentViewModel.car?.id ?: 0L, periodTitle))
            }
        }
    }

    /**
     * Switches back to the chart arrangement. A ConstraintSet clone records each child's
     * visibility, so applying defaultConstraints also brings back the chart that selectOtherTab
     * hid. With detailTv active at this point, an empty summary always sends
     * StatisticsEmptyChartEvent.
     */
    private fun selectDetailTab() {
        binding.statisticCarHeaderInclude.detailTv.isActivated = true
        binding.statisticCarHeaderInclude.otherTv.isActivated = false

        binding.statisticCarHeaderInclude.detailTv.setTextColor(ContextCompat.getColor(binding.statisticCarHeaderInclude.otherTv.context, R.color.colorOrangeSecondary))
        binding.statisticCarHeaderInclude.otherTv.setTextColor(Color.WHITE)
        TransitionManager.beginDelayedTransition(binding.statisticRootCl)
        defaultConstraints.applyTo(binding.statisticRootCl)

        binding.zeroSpendingWarnCl.visibility = if (contentViewModel.isZeroSpendingWarn && !contentViewModel.isSorted) View.VISIBLE else View.GONE

        bindSummary(contentViewModel.summary)

        if ((contentViewModel.summary?.total ?: 0.0) == 0.0) {
            if (binding.statisticCarHeaderInclude.detailTv.isActivated) {
                analytics.sendEvent(StatisticsEmptyChartEvent(contentViewModel.car?.id ?: 0L, periodTitle))
            } else {
                analytics.sendEvent(StatisticsEmptyGridEvent(contentViewModel.car?.id ?: 0L, periodTitle))
            }
        }
    }

    /**
     * Outside detailed mode, the period menu is inflated, and its first item gets the active
     * calendar icon once both range ends are set after "0" normalisation. In detailed mode no menu
     * is added and only the title's start margin is zeroed.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        if (!contentViewModel.isDetailed) {
            menuInflater.inflate(R.menu.menu_statistic, menu)
            contentViewModel.fromDate = if (contentViewModel.fromDate != null && contentViewModel.fromDate != "0") {
                contentViewModel.fromDate
            } else {
                null
            }

            contentViewModel.toDate = if (contentViewModel.toDate != null && contentViewModel.toDate != "0") {
                contentViewModel.toDate
            } else {
                null
            }

            if (contentViewModel.fromDate != null && contentViewModel.toDate != null) {
                menu.getItem(0).icon = resources.getDrawable(R.drawable.menu_item_calendar_active, activity?.theme)
            }
        } else {
            val params = binding.title.layoutParams as Toolbar.LayoutParams
            params.marginStart = 0
            binding.title.layoutParams = params
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Detaches the host and observers, resets the view-model streams to null so that a later
     * observer starts from null rather than the previous result, and dismisses both dialogs.
     */
    override fun onDestroy() {
        host = null
        contentViewModel.statisticData.removeObservers(this)
        contentViewModel.listLiveData.removeObservers(this)
        contentViewModel.resultLiveData.removeObservers(this)
        contentViewModel.detailedLiveData.removeObservers(this)
        contentViewModel.summaryLiveData.removeObservers(this)
        contentViewModel.chartLiveData.removeObservers(this)
        contentViewModel.progressLiveData.removeObservers(this)

        contentViewModel.resultLiveData.value = null
        contentViewModel.detailedLiveData.value = null
        contentViewModel.summaryLiveData.value = null
        contentViewModel.chartLiveData.value = null
        contentViewModel.progressLiveData.value = null

        pastDataDialog?.dismiss()
        registerDialog?.dismiss()
        registerDialog = null
        super.onDestroy()
    }

    /**
     * The same cleanup at the end of the view. It also removes the pending readiness callback, so
     * onFragmentReady cannot run after the view is gone. The next onCreateView sets host again.
     */
    override fun onDestroyView() {
        host = null
        contentViewModel.statisticData.removeObservers(this)
        contentViewModel.resultLiveData.removeObservers(this)
        contentViewModel.detailedLiveData.removeObservers(this)
        contentViewModel.summaryLiveData.removeObservers(this)
        contentViewModel.chartLiveData.removeObservers(this)
        contentViewModel.progressLiveData.removeObservers(this)

        contentViewModel.resultLiveData.value = null
        contentViewModel.detailedLiveData.value = null
        contentViewModel.summaryLiveData.value = null
        contentViewModel.chartLiveData.value = null
        contentViewModel.progressLiveData.value = null

        registerDialog?.dismiss()
        pastDataDialog?.dismiss()
        pastDataDialog = null
        registerDialog = null
        readyHandler.removeCallbacks(readyRunnable)
        super.onDestroyView()
    }

    /**
     * The hosting activity must implement StatisticLsn, or the cast throws ClassCastException. The
     * readiness check is posted here to run 5000 ms later, and onDestroyView cancels it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        host = activity as StatisticLsn

        readyHandler.postDelayed(readyRunnable, 5000L)

        return inflater.inflate(
            R.layout.fragment_statistic,
            container,
            false,
        )
    }

    /**
     * Same date analytics and picker call as periodTv. The item is still passed to super, whose
     * answer is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_period) {
            if (binding.statisticCarHeaderInclude.detailTv.isActivated) {
                analytics.sendEvent(StatisticsChartDateEvent(contentViewModel.car?.id ?: 0L))
            } else {
                analytics.sendEvent(StatisticsGridDateEvent(contentViewModel.car?.id ?: 0L))
            }
            host?.openPeriodPicker(contentViewModel.fromDate, contentViewModel.toDate)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order matters here. The toolbar is set up before any observer can hide it. The result-state
     * callbacks are installed before setupListeners shows the preloader. All observers are
     * registered before setupListeners starts loadList.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        binding.toolbar.fitToNavBar()
        setHasOptionsMenu(true)

        setupToolbarMargin()
        observeViewModel(savedInstanceState)
        setupScrollVisibility()
        setupListeners()
        analytics.sendEvent(StatisticsScreen())
    }

    /**
     * Registers every view-model observer against viewLifecycleOwner, so all of them stop with the
     * view.
     */
    private fun observeViewModel(savedInstanceState: Bundle?) {
        // Selection passed back from another screen
        contentViewModel.statisticData.observe(viewLifecycleOwner) { selection ->
            contentViewModel.statisticData.removeObservers(viewLifecycleOwner)

            // The observer removes itself, so only the first value delivered to this view is
            // handled. A null selection shows an error state whose retry restarts from loadList.
            if (selection != null) {
                getResultStateViewHelper().hideAndNotifyDismiss()
                // When currencySymbolFor gives null, the raw selection is kept.
                contentViewModel.selection = selection.currencySymbolFor() ?: selection
                contentViewModel.loadSummaryData()
            } else {
                hidePreloader(binding.statisticSv)
                showErrorState { contentViewModel.loadList() }
            }
        }

        contentViewModel.listLiveData.observe(viewLifecycleOwner) {
            // A successful list carries a String, which is stored as the selection before the
            // summary load. A RequestError falls back to loadText.
            if (it is Success<*>) {
                contentViewModel.selection = it.data as String
                contentViewModel.loadSummaryData()
            }
            if (it is RequestError) {
                contentViewModel.loadText()
            }
        }

        // Handles the car result. needsLayout marks the cases where no summary load follows, so
        // positionChart has to be triggered from here once the scroll view is laid out.
        contentViewModel.detailedLiveData.observe(viewLifecycleOwner) {
            var needsLayout = false
            if (it is Success<*>) {
                val selectedCar = it.data as Car
                // Saved period is restored only for the same car
                if (savedInstanceState?.getParcelable<Car>(CAR_KEY) != null &&
                    savedInstanceState.getParcelable<Car>(CAR_KEY)?.id == selectedCar.id
                ) {
                    restoreState(savedInstanceState)
                } else {
                    // For a different car or a fresh start, the argument range is dropped, so that
                    // car starts without a period.
                    arguments?.remove(PERIOD_START)
                    arguments?.remove(PERIOD_END)
                }

                contentViewModel.car = selectedCar
                // Runs after the restore-or-drop choice above, so it sees the arguments as that
                // choice left them.
                applyPeriodFromArgs()

                // Outside detailed mode, the detail load starts for the chosen car and range.
                // Detailed mode stops here with the preloader hidden.
                if (!contentViewModel.isDetailed) {
                    contentViewModel.loadDetail(selectedCar.analyticsId, contentViewModel.fromDate, contentViewModel.toDate)
                } else {
                    hidePreloader(binding.statisticSv)
                    needsLayout = true
                }
            }

            if (it is RequestError) {
                showEmptyPieChart()
                bindSummary(null)
                hidePreloader(binding.statisticSv)
                needsLayout = true
            }

            // NetworkError returns before bindCar, so the car header keeps whatever it showed
            // before.
            if (it is NetworkError) {
                hidePreloader(binding.statisticSv)
                showNoInternet()
                return@observe
            }

            // Reached for Success, RequestError and any other value, so the header reflects
            // contentViewModel.car, which may still be null after an error.
            bindCar(contentViewModel.car)

            if (needsLayout) {
                // doOnLayout runs at once if the view is already laid out, otherwise after its
                // next layout, so the chart's window position is measured from real coordinates.
                binding.statisticSv.doOnLayout {
                    positionChart(contentViewModel.isDetailed)
                }
            }
        }

        // Handles the summary result. It stores and binds the summary, updates the period text and
        // warning, then either starts the chart load or, when offline, loadResult.
        contentViewModel.summaryLiveData.observe(viewLifecycleOwner) {
            if (it is Success<*>) {
                val summary = it.data as GeneralStatistic
                contentViewModel.summary = summary
                bindSummary(summary)

                setPeriodText()

                binding.zeroSpendingWarnCl.visibility =
                    if (summary.isZeroSpendings && !contentViewModel.isSorted)
                        View.VISIBLE
                    else
                        View.GONE

                // Stored so that tab switches can repeat the warning check without the summary
                // result.
                contentViewModel.isZeroSpendingWarn = summary.isZeroSpendings

                // Offline, the chart and onboarding steps are skipped and loadResult starts
                // instead.
                if (isConnected()) {
                    if (summary.total == 0.0) {
                        showEmptyPieChart()
                        if (binding.statisticCarHeaderInclude.detailTv.isActivated) {
                            analytics.sendEvent(StatisticsEmptyChartEvent(contentViewModel.car?.id ?: 0L, periodTitle))
                        } else {
                            analytics.sendEvent(StatisticsEmptyGridEvent(contentViewModel.car?.id ?: 0L, periodTitle))
                        }
                    } else {
                        // The chart is bound from the summary at once. loadChart receives the four
                        // type totals, with 0.0 for any that are missing, plus the summary's start
                        // and end.
                        bindPieChart(summary)
                        contentViewModel.loadChart(contentViewModel.car?.analyticsId ?: 0L,
                            summary.spendings[SpendingType.DETAIL] ?: 0.0,
                            summary.spendings[SpendingType.OIL] ?: 0.0,
                            summary.spendings[SpendingType.GAS] ?: 0.0,
                            summary.spendings[SpendingType.OTHER] ?: 0.0,
                            summary.start,
                            summary.end)
                    }

                    // Requested for both the empty and the filled chart. chartPositioned limits
                    // the onboarding to the first time.
                    binding.statisticSv.doOnLayout {
                        positionChart(contentViewModel.isDetailed)
                    }
                } else {
                    contentViewModel.loadResult()
                }
            }
            if (it is RequestError) {
                showErrorState { contentViewModel.loadSummaryData() }
            }
            if (it is NetworkError) {
                showNoInternet()
            }

            // Runs for every delivered value, including null and errors, so a summary result
            // always takes the preloader down.
            hidePreloader(binding.statisticSv)
        }

        // A Boolean result decides the user mode. True refreshes the data. False switches to
        // isDetailed, clears the tiles and loads text. Both cases arm closeAction; once the
        // onboarding calls it, the screen counts as visible for polls.
        contentViewModel.resultLiveData.observe(viewLifecycleOwner) {
            if (it is Success<*>) {
                if (it.data as Boolean) {
                    contentViewModel.refresh()
                    closeAction = { visibleToUser = true }
                } else {
                    contentViewModel.isDetailed = true
                    bindSummary(null)
                    closeAction = { visibleToUser = true }
                    contentViewModel.loadText()
                }

                // Menu items depend on the user state
                activity?.invalidateOptionsMenu()
            }
            if (it is NetworkError) {
                showNoInternet()
            }
        }

        // Shows a stored summary along with a dialog. The dialog is created only when none is
        // showing, and its dismiss handler clears pastDataDialog so a later result can open a new
        // one. Any flagLiveData value closes it.
        contentViewModel.progressLiveData.observe(viewLifecycleOwner) {
            if (it is Success<*>) {
                val summary = it.data as GeneralStatistic
                contentViewModel.summary = summary
                bindSummary(summary)
                analytics.sendEvent(PastStatisticsPopupEvent())

                if (pastDataDialog?.isShowing != true) {
                    pastDataDialog = DialogFactory.createDialog(
                        context = requireContext(),
                        title = getString(R.string.statistic_past_without_internet_title),
                        message = getString(R.string.statistic_past_without_internet_message),
                        icoId = R.drawable.ic_statistic_past_without_internet,
                        titleBtn = getString(R.string.datechoice_button_ok),
                        handleDismiss = { pastDataDialog = null },
                    )
                    pastDataDialog?.show()
                }
                contentViewModel.flagLiveData.observe(viewLifecycleOwner) {
                    pastDataDialog?.dismiss()
                }
                bindPieChart(summary)
            }

            // With no stored data, the chart is emptied, the empty event for the active tab is
            // sent and the need-internet state takes over.
            if (it is RequestError) {
                showEmptyPieChart()

                if (binding.statisticCarHeaderInclude.detailTv.isActivated) {
                    analytics.sendEvent(StatisticsEmptyChartEvent(contentViewModel.car?.id ?: 0L, periodTitle))
                } else {
                    analytics.sendEvent(StatisticsEmptyGridEvent(contentViewModel.car?.id ?: 0L, periodTitle))
                }
                showNeedInternet()
            }
            hidePreloader(binding.statisticSv)
        }

        // When the host supplies no poll stream, none is observed.
        host?.pollLiveData()?.let {
            observeLiveData(it)
        }
    }

    /**
     * Clearing the value first means the observer's first delivery is null, which handleRoute
     * ignores, instead of a poll delivered earlier. LiveData refuses to register one observer
     * instance with two lifecycle owners, so the instance is removed before being bound to the
     * current viewLifecycleOwner.
     */
    private fun observeLiveData(data: MutableLiveData<ApiResponse<Poll>?>) {
        data.value = null
        data.removeObserver(dataObserver)
        data.observe(viewLifecycleOwner, dataObserver)
    }

    /**
     * Runs 5000 ms after onCreateView. With stored poll data and a visible screen, the poll is
     * shown now. Otherwise routeHandler is armed, so the next poll that arrives while
     * visibleToUser is true gets shown.
     */
    private fun onFragmentReady() {
        if (contentViewModel.hostData != null && visibleToUser) {
            host?.showPoll(contentViewModel.hostData!!)
        } else {
            pendingLayout = true
            routeHandler = { poll -> host?.showPoll(poll) }
        }
    }

    /**
     * Every successful poll is stored with setPoll. It is shown only while visibleToUser is true,
     * and only once onFragmentReady has armed routeHandler.
     */
    private fun handleRoute(route: ApiResponse<Poll>?) {
        if (route is Success<*>) {
            val poll = route.data as Poll
            if (visibleToUser) {
                routeHandler(poll)
            }
            contentViewModel.setPoll(poll)
        }
    }

    /**
     * Fills periodTv. Without a range, a summary with a non-zero start shows month names from that
     * start to now, and a zero start shows the last month by day. A null summary counts as
     * non-zero here and uses 0L as the start. With a range, both ends are reformatted from yyyy-MM
     * to MMMM yyyy.
     */
    private fun setPeriodText() {
        val s: String?
        val e: String?
        if (contentViewModel.fromDate == null && contentViewModel.toDate == null) {
            if (contentViewModel.summary?.start != 0L) {
                s = LocalDate.from(Instant.ofEpochSecond(contentViewModel.summary?.start
                    ?: 0L).atZone(ZoneOffset.UTC)).format(DateTimeFormatter.ofPattern("MMMM yyyy"))
                e = LocalDate.from(Instant.now().atZone(ZoneOffset.UTC))
                    .format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            } else {
                s = Instant.now().atZone(ZoneOffset.UTC).minusMonths(1)
                    .format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))

                e = LocalDate.from(Instant.now().atZone(ZoneOffset.UTC))
                    .format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))

                Instant.now().atZone(ZoneOffset.UTC).minusMonths(1)
            }
            binding.periodTv.text = getString(R.string.statistic_period_pattern).format(s, e)
        } else {
            s = contentViewModel.fromDate?.reformatDate("yyyy-MM", "MMMM yyyy")
            e = contentViewModel.toDate?.reformatDate("yyyy-MM", "MMMM yyyy")
        }
        // Kotlin's == compares string contents, so when both ends give the same text, as for a
        // range inside one month, that single text is shown instead of the pattern.
        if (s == e) binding.periodTv.text = s else binding.periodTv.text = getString(R.string.statistic_period_pattern).format(s, e)
    }

    // Shows the toolbar and shifts the title by the toolbar margin
    private fun setupToolbarMargin() {
        setToolbarVisible(true)
        val params = binding.title.layoutParams as Toolbar.LayoutParams
        params.marginStart = requireContext().toolbarMargin
        binding.title.layoutParams = params
        binding.title.requestLayout()
    }

    /**
     * Measures the chart's top in window coordinates and hands it to the host's onboarding, with
     * an offset of the detail tile's height plus margin_1_5x. For example, a chart at y 600 with a
     * 120-pixel tile and a 24-pixel margin passes 600 and 144. The host calls the last lambda to
     * get x, y and size for the close cross: toolbar width minus margin_2_75x, half the toolbar
     * height minus margin_std plus the status bar height, and margin_2x.
     */
    private fun positionChart(isDetailed: Boolean) {
        if (!chartPositioned) {
            val positions = IntArray(2)
            binding.pieChart.getLocationInWindow(positions)
            val chartYPos = positions[1]
            val chartOffsetY = binding.detailSpendingsB.height + resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            host?.showOnboarding(binding,
                isDetailed,
                chartYPos,
                chartOffsetY,
                closeAction,
                {
                    // Position and size of the close cross inside the toolbar
                    Triple(
                        binding.toolbar.width - resources.getDimensionPixelSize(R.dimen.margin_2_75x),
                        binding.toolbar.height / 2 - resources.getDimensionPixelSize(R.dimen.margin_std) + requireContext().statusBarHeight,
                        resources.getDimensionPixelSize(R.dimen.margin_2x),
                    )
                }
            )

            // Set after the host call, so any later layout pass skips this block.
            chartPositioned = true
        }
    }

    /**
     * Replaces the chart data with an empty PieChartData and puts a centred grey prompt inside the
     * ring as innerView. onSliceSelected hides this inner view and onNothingSelected shows it
     * again.
     */
    private fun showEmptyPieChart() {
        val chartData = PieChartData()
        binding.pieChart.data = chartData

        val textView = TextView(requireContext())
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey25))
        textView.text = getString(R.string.choose_expense)
        textView.gravity = Gravity.CENTER
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        binding.pieChart.innerView = textView
        binding.pieChart.invalidate()
    }

    companion object {
        /**
         * These keys name entries in both the saved-instance bundle and the fragment arguments, so
         * restoreState and the argument getters read the names that onSaveInstanceState writes.
         */
        private const val CAR_KEY = "car"
        private const val PERIOD_START = "period_start"
        private const val PERIOD_END = "period_end"
        private const val ZERO_SPENDING_WARN_CLOSED = "zero_spending_warn_closed"

        /**
         * Creates a new instance of the [StatisticFragment].
         *
         * @return The newly created fragment instance.
         */
        fun newInstance(): StatisticFragment {
            return StatisticFragment()
        }
    }

    /**
     * Builds the chart from the summary. Only positive totals become entries, so a type at 0.0
     * gets no slice. Colours are taken in order from R.array.pie_chart_colors. The listener
     * installed here drives the tile highlight, the title and the amount and percent texts.
     */
    private fun bindPieChart(summary: GeneralStatistic) {
        pieEntries.clear()
        summary.spendings.forEach {
            // Entries follow the iteration order of the spendings map, and that order sets each
            // slice's colour index.
            if (it.value > 0.0) pieEntries.add(Entry(it.key, it.value))
        }
        val chartData = PieChartData(pieEntries)

        val colors = resources.getIntArray(R.array.pie_chart_colors)
        chartData.setColors(colors.toList())

        with(binding.pieChart) {
            data = chartData

            onSliceSelectedListener = object : PieChartView.OnSliceSelectedListener {
                override fun onSliceSelected(entry: Entry?) {
                    if (entry == null) return
                    // Hide inner view
                    binding.pieChart.innerView?.visibility = View.GONE

                    // Four greys, one per possible slice. The selected index then gets its colour
                    // back from the resource array, so only the chosen slice stands out.
                    val colorsGray = arrayListOf(
                        ContextCompat.getColor(requireContext(), R.color.colorGrey530),
                        ContextCompat.getColor(requireContext(), R.color.colorGrey530),
                        ContextCompat.getColor(requireContext(), R.color.colorGrey530),
                        ContextCompat.getColor(requireContext(), R.color.colorGrey530))
                    // Only the selected slice keeps its original color
                    val position = chartData.getEntryIndex(entry)
                    // getEntryIndex gives -1 for an entry that is not in this data, and then the
                    // colours stay as they are.
                    if (position != -1) {
                        colorsGray[position] = resources.getIntArray(R.array.pie_chart_colors)[position]
                        binding.pieChart.data.setColors(colorsGray)
                        binding.pieChart.invalidate()
                    }
                    // Slice labels are the SpendingType keys added when the entries were built, so
                    // the cast matches them.
                    val type = entry.label as SpendingType
                    analytics.sendEvent(StatisticsChartPointEvent(contentViewModel.car?.id
                        ?: 0L, type.name.lowercase(Locale.ROOT)))
                    when (type) {
                        SpendingType.DETAIL -> {
                            this@StatisticFragment.highlightSpendingTab(binding.detailSpendingsB)
                            binding.spendingTitleTv.text = getString(R.string.nortetor_details_title)
                        }
                        SpendingType.OIL -> {
                            this@StatisticFragment.highlightSpendingTab(binding.oilSpendingsB)
                            binding.spendingTitleTv.text = getString(R.string.nortetor_oil_title)
                        }
                        SpendingType.GAS -> {
                            this@StatisticFragment.highlightSpendingTab(binding.gasSpendingsB)
                            binding.spendingTitleTv.text = getString(R.string.nortetor_gas_title)
                        }
                        SpendingType.OTHER -> {
                            this@StatisticFragment.highlightSpendingTab(binding.otherSpendingsB)
                            binding.spendingTitleTv.text = getString(R.string.nortetor_other_title)
                        }
                        else -> {}
                    }

                    // For example, a value of 12.5 gives "12.50" in the default locale's format.
                    // The amount then goes through statistic_data_pattern with the currency
                    // symbol, or with the raw units when currencySymbolFor gives null.
                    val total = "%.2f".format(entry.value)
                    val unit = contentViewModel.units.currencySymbolFor() ?: contentViewModel.units
                    val totalWithUnits = getString(R.string.statistic_data_pattern).format(total, unit)
                    val spannableStringBuilder = SpannableStringBuilder(totalWithUnits)

                    // The span starts one character before the unit, so that character is shrunk
                    // to 42% and greyed together with the unit through to the end of the text.
                    spannableStringBuilder.setSpan(
                        RelativeSizeSpan(0.42f),
                        totalWithUnits.indexOf(unit) - 1,
                        totalWithUnits.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                    val color = ContextCompat.getColor(requireContext(), R.color.colorGrey25)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(color), totalWithUnits.indexOf(unit) - 1, totalWithUnits.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    binding.totalLl.text = spannableStringBuilder
                    // Any exception while computing or formatting the percent leaves the text
                    // empty, and the rest of the selection still completes.
                    try {
                        binding.percentOfTotalTv.text = getString(R.string.percent_of_cost)
                            .format(entry.value.calculatePercent(summary.total.toFloat()))
                    } catch (e: Exception) {
                        binding.percentOfTotalTv.text = ""
                    }
                    ViewUtils.setVisibility(View.VISIBLE, binding.spendingTitleTv, binding.totalLl, binding.percentOfTotalTv)
                }

                // Reverses onSliceSelected: the prompt becomes visible again, the colour list
                // captured from the resource array is restored, the detail texts are hidden and
                // all tiles are reset.
                override fun onNothingSelected() {
                    // Show inner view
                    binding.pieChart.innerView?.visibility = View.VISIBLE
                    // Change pie chart to original colors
                    binding.pieChart.data.setColors(colors.toList())
                    binding.pieChart.invalidate()
                    ViewUtils.setVisibility(View.GONE, binding.spendingTitleTv, binding.totalLl, binding.percentOfTotalTv)
                    this@StatisticFragment.highlightSpendingTab(null)
                }
            }

            invalidate()
        }
    }

    /**
     * Fills the four tiles and the total from a summary, or with zeros when the summary is null.
     * The type with the largest amount receives 100 minus the other types' percentages, so the
     * percents in the map sum to 100 whatever calculatePercent returns: with the others at 30.4
     * and 19.3, the largest gets 50.3. A present amount gives a full-opacity tile whose click
     * opens that type's spendings when online. A missing amount gives a half-transparent tile with
     * a no-op click.
     */
    private fun bindSummary(summary: GeneralStatistic?) {
        val total = summary?.total ?: 0.0
        with(LinkedHashMap<SpendingType, Double>()) {
            // The search starts from DETAIL and switches only on a strictly larger value, so on a
            // tie the type met first keeps the remainder.
            var highestSpending = SpendingType.DETAIL
            var highestSpendingValue = summary?.spendings?.get(SpendingType.DETAIL) ?: 0.0

            // Find the spending type with the maximum value
            summary?.spendings?.forEach {
                if (it.value > highestSpendingValue) {
                    highestSpending = it.key
                    highestSpendingValue = it.value
                }
            }

            var sum = 0.0
            // Percentages of the other types; the maximum one takes the rest up to 100
            summary?.spendings?.forEach {
                if (it.key != highestSpending) {
                    val value = it.value.calculatePercent(total)
                    sum += value
                    put(it.key, value)
                }
            }

            // With no positive amount at all, the largest type gets 0.0 rather than 100.
            put(highestSpending, if (highestSpendingValue > 0.0) 100 - sum else 0.0)

            // A zero total shows "0". Otherwise the total has two decimals, so 1234.5 becomes
            // "1234.50" in the default locale's format.
            binding.totalSumTv.text = if (total == 0.0) "0" else "%.2f".format(total)

            // Detailed mode hides the period and the total figure.
            if (contentViewModel.isDetailed) {
                ViewUtils.setVisibility(View.GONE, binding.periodTv, binding.totalSumTv, binding.totalUnitTv)
            }
            binding.totalUnitTv.text = contentViewModel.units.currencySymbolFor() ?: contentViewModel.units
            binding.detailTotal.text = "%.2f".format(summary?.spendings?.get(SpendingType.DETAIL))
            binding.detailTotalUnit.text = getString(R.string.price_percent_pattern).format(
                contentViewModel.units.currencySymbolFor() ?: contentViewModel.units,
                get(SpendingType.DETAIL) ?: 0.0)

            // Presence in the map, not a positive value, unlocks the tile, so a stored 0.0 still
            // gives a full-opacity, clickable tile.
            if (summary?.spendings?.get(SpendingType.DETAIL) != null) {
                ViewUtils.setAlpha(1f, binding.detailSpendingsB, binding.detailSpendingTv, binding.detailTotal, binding.detailTotalUnit)
                ViewUtils.setOnClickListener(
                    View.OnClickListener {
                        if (binding.statisticCarHeaderInclude.otherTv.isActivated) {
                            analytics.sendEvent(StatisticsGridPointEvent(contentViewModel.car?.id
                                ?: 0L, SpendingType.DETAIL.name.lowercase(Locale.ROOT)))
                        } else {
                            analytics.sendEvent(StatisticsChartPointEvent(contentViewModel.car?.id
                                ?: 0L, SpendingType.DETAIL.name.lowercase(Locale.ROOT)))
                        }
                        // Offline taps show the need-internet state instead of navigating. Online
                        // taps send AfGoStatisticEvent(2) and pass the car, range and isSorted to
                        // the host.
                        if (isConnected()) {
                            analytics.sendEvent(AfGoStatisticEvent(2))
                            host?.openDetailSpendings(contentViewModel.car!!,
                                contentViewModel.fromDate,
                                contentViewModel.toDate,
                                contentViewModel.isSorted)
                        } else {
                            showNeedInternet()
                        }
                    },
                    binding.detailSpendingsB,
                    binding.detailSpendingTv,
                    binding.detailTotal,
                )
            } else {
                ViewUtils.setOnClickListener(View.OnClickListener { }, binding.detailSpendingsB, binding.detailSpendingTv, binding.detailTotal)
                ViewUtils.setAlpha(0.5f, binding.detailSpendingsB, binding.detailSpendingTv, binding.detailTotal, binding.detailTotalUnit)
                binding.detailTotal.text = "0"
            }

            // Set after the branch above, so in detailed mode this is the last listener given to
            // these views.
            if (contentViewModel.isDetailed) {
                ViewUtils.setOnClickListener(View.OnClickListener {
                    showRegisterDialog()
                },
                    binding.detailSpendingsB,
                    binding.detailSpendingTv,
                    binding.detailTotal)
            }

            // Oil tile, following the same rules as the detail tile, with talsaTecTv as its label.
            binding.oilTotal.text = "%.2f".format(summary?.spendings?.get(SpendingType.OIL))
            binding.oilTotalUnit.text = getString(R.string.price_percent_pattern).format(
                contentViewModel.units.currencySymbolFor() ?: contentViewModel.units,
                get(SpendingType.OIL) ?: 0.0)

            if (summary?.spendings?.get(SpendingType.OIL) != null) {
                ViewUtils.setAlpha(1f, binding.oilSpendingsB, binding.talsaTecTv, binding.oilTotal, binding.oilTotalUnit)
                ViewUtils.setOnClickListener(View.OnClickListener {
                    if (binding.statisticCarHeaderInclude.otherTv.isActivated) {
                        analytics.sendEvent(StatisticsGridPointEvent(contentViewModel.car?.id
                            ?: 0L, SpendingType.OIL.name.lowercase(Locale.ROOT)))
                    } else {
                        analytics.sendEvent(StatisticsChartPointEvent(contentViewModel.car?.id
                            ?: 0L, SpendingType.OIL.name.lowercase(Locale.ROOT)))
                    }
                    if (isConnected()) {
                        analytics.sendEvent(AfGoStatisticEvent(2))
                        host?.openOilSpendings(contentViewModel.car!!,
                            contentViewModel.fromDate,
                            contentViewModel.toDate,
                            contentViewModel.isSorted)
                    } else {
                        showNeedInternet()
                    }
                }, binding.oilSpendingsB, binding.talsaTecTv, binding.oilTotal)
            } else {
                ViewUtils.setOnClickListener(View.OnClickListener { }, binding.oilSpendingsB, binding.talsaTecTv, binding.oilTotal)
                ViewUtils.setAlpha(0.5f, binding.oilSpendingsB, binding.talsaTecTv, binding.oilTotal, binding.oilTotalUnit)
                binding.oilTotal.text = "0"
            }
            if (contentViewModel.isDetailed) {
                ViewUtils.setOnClickListener(View.OnClickListener { showRegisterDialog() }, binding.oilSpendingsB, binding.talsaTecTv, binding.oilTotal)
            }

            // Gas tile, following the same rules as the detail tile.
            binding.gasTotal.text = "%.2f".format(summary?.spendings?.get(SpendingType.GAS))
            binding.gasTotalUnit.text = getString(R.string.price_percent_pattern).format(
                contentViewModel.units.currencySymbolFor() ?: contentViewModel.units,
                get(SpendingType.GAS) ?: 0.0)

            if (summary?.spendings?.get(SpendingType.GAS) != null) {
                ViewUtils.setAlpha(1f, binding.gasSpendingsB, binding.gasSpendingTv, binding.gasTotal, binding.gasTotalUnit)
                ViewUtils.setOnClickListener(View.OnClickListener {
                    if (binding.statisticCarHeaderInclude.otherTv.isActivated) {
                        analytics.sendEvent(StatisticsGridPointEvent(contentViewModel.car?.id
                            ?: 0L, SpendingType.GAS.name.lowercase(Locale.ROOT)))
                    } else {
                        analytics.sendEvent(StatisticsChartPointEvent(contentViewModel.car?.id
                            ?: 0L, SpendingType.GAS.name.lowercase(Locale.ROOT)))
                    }
                    if (isConnected()) {
                        analytics.sendEvent(AfGoStatisticEvent(2))
                        host?.openGasSpendings(contentViewModel.car!!,
                            contentViewModel.fromDate,
                            contentViewModel.toDate,
                            contentViewModel.isSorted)
                    } else {
                        showNeedInternet()
                    }
                }, binding.gasSpendingsB, binding.gasSpendingTv, binding.gasTotal)
            } else {
                ViewUtils.setOnClickListener(View.OnClickListener { }, binding.gasSpendingsB, binding.gasSpendingTv, binding.gasTotal)
                ViewUtils.setAlpha(0.5f, binding.gasSpendingsB, binding.gasSpendingTv, binding.gasTotal, binding.gasTotalUnit)
                binding.gasTotal.text = "0"
            }
            if (contentViewModel.isDetailed) {
                ViewUtils.setOnClickListener(View.OnClickListener { showRegisterDialog() }, binding.gasSpendingsB, binding.gasSpendingTv, binding.gasTotal)
            }

            // Other tile, following the same rules as the detail tile, with dalnoTixTv as its
            // label.
            binding.otherTotal.text = "%.2f".format(summary?.spendings?.get(SpendingType.OTHER))
            binding.otherTotalUnit.text = getString(R.string.price_percent_pattern).format(
                contentViewModel.units.currencySymbolFor() ?: contentViewModel.units,
                get(SpendingType.OTHER) ?: 0.0)

            if (summary?.spendings?.get(SpendingType.OTHER) != null) {
                ViewUtils.setAlpha(1f, binding.otherSpendingsB, binding.dalnoTixTv, binding.otherTotal, binding.otherTotalUnit)
                ViewUtils.setOnClickListener(View.OnClickListener {
                    if (binding.statisticCarHeaderInclude.otherTv.isActivated) {
                        analytics.sendEvent(StatisticsGridPointEvent(contentViewModel.car?.id
                            ?: 0L, SpendingType.OTHER.name.lowercase(Locale.ROOT)))
                    } else {
                        analytics.sendEvent(StatisticsChartPointEvent(contentViewModel.car?.id
                            ?: 0L, SpendingType.OTHER.name.lowercase(Locale.ROOT)))
                    }
                    if (isConnected()) {
                        analytics.sendEvent(AfGoStatisticEvent(2))
                        host?.openOtherSpendings(contentViewModel.car!!,
                            contentViewModel.fromDate,
                            contentViewModel.toDate,
                            contentViewModel.isSorted)
                    } else {
                        showNeedInternet()
                    }
                }, binding.otherSpendingsB, binding.dalnoTixTv, binding.otherTotal)
            } else {
                ViewUtils.setOnClickListener(View.OnClickListener { }, binding.otherSpendingsB, binding.dalnoTixTv, binding.otherTotal)
                ViewUtils.setAlpha(0.5f, binding.otherSpendingsB, binding.dalnoTixTv, binding.otherTotal, binding.otherTotalUnit)
                binding.otherTotal.text = "0"
            }
            if (contentViewModel.isDetailed) {
                ViewUtils.setOnClickListener(View.OnClickListener { showRegisterDialog() }, binding.otherSpendingsB, binding.dalnoTixTv, binding.otherTotal)
            }
        }
    }

    /**
     * Resets the header to the uppercased R.string.none with no logo. For a non-null car, it then
     * loads the maker logo with Glide and shows the name through
     * car_full_manufacture_name_pattern, with a missing maker title becoming an empty string. A
     * header click always opens car selection with the current car.
     */
    private fun bindCar(car: Car?) {
        binding.statisticCarHeaderInclude.carMakerLogoIv.visibility = View.GONE
        binding.statisticCarHeaderInclude.controlWrapperLl.visibility = View.VISIBLE
        binding.statisticCarHeaderInclude.makerTitleTv.text = resources.getString(R.string.none).trim().uppercase(Locale.getDefault())
        binding.statisticCarHeaderInclude.root.setOnClickListener {
            host?.openCarSelection(contentViewModel.car)
        }
        car?.let {
            // Show maker logo
            binding.statisticCarHeaderInclude.carMakerLogoIv.visibility = View.VISIBLE
            // The logo is read from contentViewModel.car. The observers call bindCar only with
            // that same car.
            Glide.with(requireContext())
                .asDrawable()
                .load(contentViewModel.car?.makerLogo)
                .into(binding.statisticCarHeaderInclude.carMakerLogoIv)
            // Show car name
            val makerFullTitle = car.makerTitle ?: ""
            binding.statisticCarHeaderInclude.makerTitleTv.text = String.format(getString(R.string.car_full_manufacture_name_pattern), car.name, makerFullTitle)
            binding.statisticCarHeaderInclude.root.requestLayout()
        }
    }

    private fun setToolbarVisible(visible: Boolean) {
        binding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Offline: the statistic's own need-internet state with its retry
    private fun showNoInternet() = showNeedInternet()

}

// The result-state helper as this screen drives it: the content hides while the state shows
private fun ResultStateViewHelper.setScrollableWhenContentSmaller(root: ViewGroup) = attachRootView(root)

/**
 * Despite its name, this stores the action as onShownCallback and replaces any callback set
 * before.
 */
private fun ResultStateViewHelper.onLoading(action: () -> Unit) {
    onShownCallback = action
}

/**
 * Stores the action as onDismissCallback and replaces any earlier one.
 */
private fun ResultStateViewHelper.onSuccess(action: () -> Unit) {
    onDismissCallback = action
}

private fun ResultStateViewHelper.setImage(drawableRes: Int) = setIconResource(drawableRes)

/**
 * Only the text is passed to setButtonTextAndColor.
 */
private fun ResultStateViewHelper.setButtonText(text: String) = setButtonTextAndColor(text)

// A one-button dialog: its button runs handleBtnClick, closing it runs handleDismiss
private fun DialogFactory.createDialog(
    context: Context,
    title: String,
    message: String,
    icoId: Int,
    titleBtn: String,
    handleBtnClick: () -> Unit = {},
    handleDismiss: () -> Unit = {},
): Dialog = createOneButtonDialog(context, title, message, icoId, titleBtn, handleBtnClick, handleDismiss)

// ViewUtils' helpers under the names this screen calls them by
private fun ViewUtils.setVisibility(visibility: Int, vararg views: View?) = setViewsVisibility(visibility, *views)

private fun ViewUtils.setOnClickListener(listener: View.OnClickListener, vararg views: View?) =
    setClickListeners(listener, *views)

private fun ViewUtils.setAlpha(alpha: Float, vararg views: View?) = setViewsAlpha(alpha, *views)

// The pie chart's data under the names this screen uses
private fun PieChartData.setColors(colors: List<Int>) {
    // toMutableList makes a new list, so later edits to the caller's list, such as colorsGray, do
    // not change the chart's colours.
    this.colors = colors.toMutableList<Any>()
}

/**
 * An entry's amount is its data field, which the slice listener reads for the total and the
 * percent.
 */
private val Entry.value: Double
    get() = data

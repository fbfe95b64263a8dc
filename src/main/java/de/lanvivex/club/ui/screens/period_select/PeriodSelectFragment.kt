/*
 * Shows a scrollable list of year rows for choosing a month range, and reports the chosen range to
 * the hosting activity. Loading runs as a chain: loadPeriods starts it, the loadLiveData observer
 * calls savePeriods, the saveLiveData observer stores the period and calls loadDetails, and the
 * detailLiveData observer builds the year rows. PeriodSelectController holds the selection as
 * yyyyMM integers, where 0 means nothing is selected. The fragment turns those integers into
 * calendar days before calling PeriodSelectListener. The viewHelper field must be assigned before
 * saveLiveData or detailLiveData deliver a value, because both observers use it.
 */
package de.lanvivex.club.ui.screens.period_select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentPeriodSelectBinding
import de.lanvivex.club.ui.screens.master.BackPressHandler
import analytics.events.DateFilterApplyEvent
import java.util.Calendar
import listener.PeriodSelectListener
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import app.util.formatDate
import app.util.formatTimestampAsInt
import app.util.parseDateWithFormat
import app.util.reformatDate
import app.util.timestampToYear

class PeriodSelectFragment : BaseScreenFragment(), BackPressHandler {

    private val viewModel: PeriodSelectVM by viewModels { viewModelFactory }

    override val contentViewModel: PeriodSelectVM get() = viewModel

    private var listener: PeriodSelectListener? = null

    private val binding by viewBinding(FragmentPeriodSelectBinding::bind)

    private lateinit var viewHelper: PeriodSelectController

    /**
     * Computed once, when the fragment is constructed, as the yyyyMM digits read as an Int. Month
     * M of year Y becomes Y*100+M, which can be compared directly with the controller's
     * selectedStart and selectedEnd.
     */
    private val currentYearMonth: Int =
        Calendar.getInstance().timeInMillis.formatTimestampAsInt("yyyyMM")

    private fun scrollToBottom() {
        // Posting delays the scroll until after the pending layout pass, so fullScroll sees the
        // final content height.
        binding.periodSelectSv.post { scrollToBottomNow() }
    }

    private fun scrollToBottomNow() {
        binding.periodSelectSv.fullScroll(View.FOCUS_DOWN)
    }

    private val periodEnd: String?
        get() = arguments?.getString(PERIOD_END)

    private val periodStart: String?
        get() = arguments?.getString(PERIOD_START)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host activity must implement PeriodSelectListener, otherwise this cast throws
        // ClassCastException.
        listener = activity as PeriodSelectListener
        return inflater.inflate(R.layout.fragment_period_select, container, false)
    }

    override fun onDestroyView() {
        // Clearing the listener stops the back-press and select paths from calling an activity
        // after the view is gone.
        listener = null
        viewModel.saveLiveData.removeObservers(this)
        viewModel.loadLiveData.removeObservers(this)
        viewModel.detailLiveData.removeObservers(this)
        super.onDestroyView()
    }

    // Consumes the back press when nothing or only the current month is selected
    override fun onBackPressed(): Boolean {
        // The current-month check comes first, so it reports a null range with backTo false. An
        // empty selection reports with backTo true. Any other selection returns false and leaves
        // the back press to the caller.
        return if (viewHelper.selectedStart == currentYearMonth
            && viewHelper.selectedEnd == currentYearMonth) {
            listener?.onPeriodChanged(null, null, backTo = false)
            true

        } else if (viewHelper.selectedStart == 0 && viewHelper.selectedEnd == 0) {
            listener?.onPeriodChanged(null, null, backTo = true)
            true

        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupVisibilityCallbacks()
        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        showBackButton()

        observeViewModel()

        // Arguments are applied only when the controller has no selection yet (0). A "YYYY-MM"
        // argument becomes the Int YYYYMM, and a missing argument leaves the value at 0.
        viewHelper = PeriodSelectController().also {
            it.setViewModel(viewModel)
            it.allYearsContainer = binding.periodSelectSv
            it.yearContainer = binding.periodSelectYearsLl
            it.selectButton = binding.periodSelectB
            it.unselectText = binding.periodUnselectTv
            it.analytics = analytics
            it.setOnReset {
                listener?.onPeriodCleared(null, null)
            }
            it.setOnNoSelection {
                // Removing the arguments stops the pre-selection below from bringing back an old
                // range when the view is created again.
                arguments?.remove(PERIOD_START)
                arguments?.remove(PERIOD_END)
            }

            if (it.selectedStart == 0 && periodStart != null) {
                it.selectedStart = periodStart?.let { start -> start.formatDate("yyyy-MM", "yyyyMM") } ?: 0
            }
            if (it.selectedEnd == 0 && periodEnd != null) {
                it.selectedEnd = periodEnd?.let { end -> end.formatDate("yyyy-MM", "yyyyMM") } ?: 0
            }
        }

        setupButtons()
    }

    private fun setupVisibilityCallbacks() {
        resultStateViewHelper.attachRootView(binding.periodSelectRootCl)
        // The state overlay and the year list take turns: the list is hidden while the overlay
        // shows and becomes visible again when the overlay is dismissed.
        resultStateViewHelper.onShown = {
            binding.periodSelectSv.visibility = View.GONE
        }
        resultStateViewHelper.onDismiss = {
            binding.periodSelectSv.visibility = View.VISIBLE
        }
    }

    private fun setupButtons() {
        // Both controls start hidden. The select button is shown again only after details arrive
        // in the detailLiveData observer.
        ViewUtils.setViewsVisibility(View.GONE, binding.periodSelectB,
            binding.periodUnselectTv)

        // Starts the load, save, then details chain handled in observeViewModel.
        viewModel.loadPeriods()

        binding.periodSelectB.setOnClickListener {
            onSelectClicked()
        }
    }

    private fun onSelectClicked() {
        with (viewHelper) {
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()

            // Both selections are parsed from their yyyyMM digits, so the controller must hold
            // real months here, not 0.
            startCalendar.time = selectedStart.toString().parseDateWithFormat("yyyyMM")
            endCalendar.time = selectedEnd.toString().parseDateWithFormat("yyyyMM")

            // The range is widened to whole months: the start moves to day 1 and the end to the
            // month's last day. An end month with 30 days becomes day 30.
            startCalendar.set(Calendar.DAY_OF_MONTH, 1)
            endCalendar.set(
                Calendar.DAY_OF_MONTH,
                endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            )

            // analytics
            var sStart = selectedStart.toString()
            sStart = sStart.reformatDate("yyyyMM", "MM.yyyy")

            var sEnd = selectedEnd.toString()
            sEnd = sEnd.reformatDate("yyyyMM", "MM.yyyy")

            // The analytics value joins both months with '%', giving "MM.yyyy%MM.yyyy".
            val result = "$sStart%$sEnd"

            // When no period has been saved, the engine id sent is 0.
            val engineId = this@PeriodSelectFragment.viewModel.selectedPeriod?.engineId ?: 0L
            this@PeriodSelectFragment.analytics.sendEvent(
                DateFilterApplyEvent(engineId, result)
            )

            // main logic
            listener?.onPeriodChanged(
                startCalendar.time.formatDate("yyyy-MM-dd"),
                endCalendar.time.formatDate("yyyy-MM-dd"),
                backTo = false
            )
        }
    }

    private fun observeViewModel() {
        viewModel.loadLiveData.observe(viewLifecycleOwner) {
            // A Success carrying false and a RequestError both mark the data as filtered. Whatever
            // the state, each emission goes on to call savePeriods.
            if (it is Success && it.data == false) {
                viewModel.isFiltered = true
            }
            if (it is RequestError) {
                viewModel.isFiltered = true
            }
            if (it is Loading) resetActivityUi()
            viewModel.savePeriods()
        }

        viewModel.saveLiveData.observe(viewLifecycleOwner) {
            if (it is Success) {
                // Only a Success updates the stored period. Details are then requested for that
                // period's serverId, or for 0 when no period is stored.
                viewModel.selectedPeriod = it.data
                viewHelper.setPeriod(it.data)
            }
            if (it is Loading) resetActivityUi()
            hidePreloader()
            viewModel.loadDetails(viewModel.selectedPeriod?.serverId ?: 0L)
        }

        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            // Both bounds default to now. A bound from the details pair replaces that default only
            // when it is non-null and positive.
            var periodStart = Calendar.getInstance().timeInMillis
            var periodEnd = Calendar.getInstance().timeInMillis
            if (it is Success) {
                if ((it.data.first ?: 0L) > 0) periodStart = it.data.first ?: 0L
                if ((it.data.second ?: 0L) > 0) periodEnd = it.data.second ?: 0L
            }

            // One row per year from the start up to the later of the end and now
            val start = periodStart.timestampToYear()
            val vehicle = periodEnd.timestampToYear()
            val current = Calendar.getInstance().timeInMillis.timestampToYear()
            // The end year is the later of the period's end year and the current year. A period
            // that ended three years ago still gives rows up to the current year.
            val end = if (vehicle >= current) vehicle else current

            // Walks every value from start to end inclusive and adds a row for each one, so the
            // last row is never earlier than the current year.
            for (id in start..end) {
                viewHelper.addYear(id, periodStart, periodEnd)
            }

            // These calls run only after every year row has been added, so the controller can find
            // the rows for the restored selection.
            viewHelper.restoreSelection()
            viewHelper.updateSelection()
            viewHelper.updateSelectButton()
            viewHelper.updateMonthButtons()

            showContentView(binding.periodSelectYearsLl)
            ViewUtils.setViewsVisibility(View.VISIBLE, binding.periodSelectB)
            // With no selection the list scrolls to the newest year at the bottom. Otherwise it
            // scrolls to the row of the selected year.
            if (viewHelper.selectedStart == 0 && viewHelper.selectedEnd == 0) {
                scrollToBottom()
            } else {
                scrollToSelected()
            }
        }
    }

    /**
     * Fades the content in and hides the activity's preloader.
     */
    private fun showContentView(view: View) = hidePreloader(view)

    private fun scrollToSelected() {
        binding.periodSelectSv.post { scrollToSelectedNow() }
    }

    private fun scrollToSelectedNow() {
        // When no matching year layout is found, the list is not scrolled.
        viewHelper.findYearLayout()?.also { yearLayout ->
            binding.periodSelectSv.scrollTo(0, yearLayout.top)
        }
    }

    companion object {

        private const val PERIOD_START = "period_start"
        private const val PERIOD_END = "period_end"

        /**
         * Either value may be null. The getters read them back, and the view expects the "yyyy-MM"
         * form when it pre-selects months.
         */
        fun createArguments(start: String?, end: String?): Bundle {
            return Bundle().apply {
                putString(PERIOD_START, start)
                putString(PERIOD_END, end)
            }
        }

        /**
         * The fragment has no arguments, so periodStart and periodEnd stay null unless arguments
         * are set on it.
         */
        fun create(): PeriodSelectFragment {
            return PeriodSelectFragment()
        }
    }
}

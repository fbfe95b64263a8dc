/*
 * Shows a car's spending history as a paged list with a horizontal row of expense-type filters
 * and, for the DETAIL type, a row of category filters. After the view is created the view model
 * first loads the car through exportResult. Each success restores any saved filters and dates,
 * then requests the first page. Page results feed both filter adapters and append rows to the
 * history adapter, and an endless scroll listener requests further pages until the last one
 * arrives. Each filter tap clears the list and reloads from offset 0. Detail taps and the period
 * menu action are forwarded to the host activity through SpendingHistoryListener.
 */
package app.spending.history

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.spending_history.SpendingHistoryVM
import app.util.EndlessScrollListener
import app.util.PositionSpacingDecoration
import app.util.RequestError
import app.util.Loading
import app.util.Success
import app.util.applyToolbarStyle as applyElevation
import analytics.events.ExpenseDetailsClickEvent
import analytics.events.ExpenseHistoryDateEvent
import analytics.events.ExpenseHistoryFuelEvent
import analytics.events.ExpenseHistoryOilEvent
import analytics.events.ExpenseHistoryOtherEvent
import analytics.events.ExpenseHistoryPartsSubcatEvent
import analytics.events.ExpenseHistoryPartsEvent
import app.screens.SpendingHistoryFragment as ExpenseHistoryOpenEvent
import app.model.Car
import app.model.SpendingType as FilterType
import app.base.BaseScreenFragment
import app.binding.SpendingHistoryBinding
import app.club.adapters.FilterAdapter as FilterCategoryAdapter
import app.club.adapters.FilterAdapter2 as FilterTypeAdapter

class SpendingHistoryFragment : BaseScreenFragment() {

    /**
     * Holds the car, dates, filters and labels that this fragment reads and writes, and exposes
     * the exportResult, pageResult and loadingState streams observed in observeData.
     */
    private val viewModel: SpendingHistoryVM by viewModels { viewModelFactory }

    /**
     * Gate for onLoadMore, driven by loadingState. It is only updated while the list already holds
     * rows and a scroll listener exists.
     */
    private var canLoadMore: Boolean = true

    private val binding by viewBinding(SpendingHistoryBinding::bind)

    /**
     * Host activity callbacks, set in onCreateView and cleared in onDestroyView and onDestroy.
     */
    private var listener: SpendingHistoryListener? = null

    /**
     * Kept as a field so filter taps and the last-page check can detach and re-attach the same
     * instance; its loading flag blocks duplicate page requests.
     */
    private var scrollListener: EndlessScrollListener? = null

    private var historyAdapter: SpendingHistoryAdapter? = null

    private var filterTypeAdapter: FilterTypeAdapter? = null

    private var filterCategoryAdapter: FilterCategoryAdapter? = null

    /**
     * The three argument getters read the fragment arguments on each access. newInstance sets no
     * arguments, so without them they yield false and null.
     */
    private val isDeselectPeriod
        get() = arguments?.getBoolean(KEY_IS_DESELECT_PERIOD) ?: false

    private val periodEndArg
        get() = arguments?.getString(KEY_PERIOD_END)

    private val periodStartArg
        get() = arguments?.getString(KEY_PERIOD_START)

    /**
     * Set in the exportResult observer before restoreState runs. It is true only when both period
     * arguments are present and equal the saved period, so a saved category is reapplied only for
     * an unchanged period.
     */
    private var restoreFilterCategory = false

    override val contentViewModel
        get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host activity must implement SpendingHistoryListener, otherwise this cast throws.
        listener = activity as SpendingHistoryListener
        return inflater.inflate(R.layout.fragment_spending_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are built before observeData so observers can fill them. exportHistory is
        // called only after the observers are registered, so its result reaches them.
        setupToolbar(binding.toolbar)
        binding.toolbar.applyElevation()

        setHasOptionsMenu(true)

        showBackButton()
        setupContentVisibility()
        setupTypeFilter()
        setupCategoryFilter()
        setupHistoryList()
        observeData(savedInstanceState)
        contentViewModel.exportHistory()

        showLoading(binding.spendingHistoryCl)
        // Analytics labels are stored on the view model before any row can be tapped; the
        // details-click handler in setupHistoryList reads them.
        viewModel.partsLabel = getString(R.string.an_value_expense_type_parts).trim()
        viewModel.fuelLabel = getString(R.string.an_value_expense_type_fuel).trim()
        viewModel.otherLabel = getString(R.string.an_value_expense_type_other).trim()
        viewModel.oilLabel = getString(R.string.an_value_expense_type_oil).trim()

        analytics.sendEvent(ExpenseHistoryOpenEvent())
    }

    /**
     * After the observers are removed, the values are cleared. A later observer then first
     * receives null, which matches none of the Success, RequestError or Loading branches, so old
     * results are not replayed.
     */
    override fun onDestroy() {
        listener = null
        contentViewModel.pageResult.removeObservers(this)
        contentViewModel.exportResult.removeObservers(this)
        contentViewModel.loadingState.removeObservers(this)

        contentViewModel.pageResult.value = null
        contentViewModel.exportResult.value = null
        contentViewModel.loadingState.value = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        listener = null
        contentViewModel.pageResult.removeObservers(this)
        contentViewModel.exportResult.removeObservers(this)
        contentViewModel.loadingState.removeObservers(this)

        contentViewModel.pageResult.value = null
        contentViewModel.exportResult.value = null
        contentViewModel.loadingState.value = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the shown rows, the selected category, the type ordinal (-1 when none), the car
        // and both dates under the companion keys that observeData and restoreState read back.
        outState.putParcelableArrayList(KEY_HISTORY_LIST, historyAdapter?.items as ArrayList<out Parcelable>)
        outState.putParcelable(KEY_FILTER_CATEGORY, viewModel.filterCategory)
        outState.putInt(KEY_FILTER_TYPE, viewModel.filterType?.ordinal ?: -1)
        outState.putParcelable(KEY_CAR, viewModel.car)
        outState.putString(KEY_PERIOD_START, viewModel.startDate)
        outState.putString(KEY_PERIOD_END, viewModel.endDate)

        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_period) {
            // Sends the car's server id, or 0 when no car is loaded, then hands the current period
            // to the host to pick a new one.
            analytics.sendEvent(ExpenseHistoryDateEvent(viewModel.car?.serverId ?: 0L))

            listener?.onPeriod(viewModel.startDate, viewModel.endDate)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_statistic, menu)
        // A date of "0" is treated like null, so the view model only keeps real dates. For
        // example, start "0" with a set end leaves startDate null.
        viewModel.startDate = if ((viewModel.startDate != null) && (viewModel.startDate != "0")) {
            viewModel.startDate
        } else {
            null
        }
        viewModel.endDate = if ((viewModel.endDate != null) && (viewModel.endDate != "0")) {
            viewModel.endDate
        } else {
            null
        }
        // The active calendar icon appears only when both dates survive that normalisation;
        // restoreState calls invalidateOptionsMenu so this is re-evaluated after dates are
        // restored.
        if (viewModel.startDate != null && viewModel.endDate != null) {
            menu.getItem(0).icon = ResourcesCompat.getDrawable(
                resources,
                R.drawable.menu_item_calendar_active,
                activity?.theme
            )
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The saved bundle is captured by the exportResult observer. restoreState removes its keys
     * after applying them.
     */
    private fun observeData(savedInstanceState: Bundle?) {
        contentViewModel.exportResult.observe(viewLifecycleOwner) {
            if (it is Success) {
                viewModel.car = it.value
                if (savedInstanceState != null) {
                    // A car counts as changed when the loaded car's server id differs from the
                    // saved car's. A missing saved car compares against null.
                    val carChanged = it.value.serverId != savedInstanceState.getParcelable<Car>(KEY_CAR)?.serverId
                    if ((periodStartArg == savedInstanceState.getString(KEY_PERIOD_START) &&
                            periodEndArg == savedInstanceState.getString(KEY_PERIOD_END))) {
                        restoreFilterCategory = true
                    }
                    // A missing period argument also removes the saved date and disables category
                    // restore. For example, with no arguments both dates are dropped from the
                    // bundle, so restoreState sets startDate and endDate to null.
                    if (periodStartArg == null) {
                        savedInstanceState.remove(KEY_PERIOD_START)
                        restoreFilterCategory = false
                    }
                    if (periodEndArg == null) {
                        savedInstanceState.remove(KEY_PERIOD_END)
                        restoreFilterCategory = false
                    }
                    restoreState(savedInstanceState, carChanged)
                }

                // The offset is the number of rows already shown. A new view starts with an empty
                // adapter, so the first request uses 0.
                contentViewModel.loadPage(historyAdapter?.itemCount ?: 0)

                hideLoading(binding.spendingHistoryCl)
            }
            if (it is RequestError) {
                val error = it.error
                hideLoading(binding.spendingHistoryCl)
                // This specific server message sends the user back instead of offering a retry;
                // any other error shows a retry that repeats the car load.
                if (error?.msg == "Main car isn't selected") {
                    activity?.onBackPressed()
                } else {
                    showErrorState { contentViewModel.exportHistory() }
                }
            }
            if (it is Loading) {
                resetActivityUi()
            }
        }
        contentViewModel.pageResult.observe(viewLifecycleOwner) {
            if (it is Success) {
                // Each page carries its result and an isLastPage flag. The !! below requires
                // result and its filter types to be present on every success.
                val (result, isLastPage) = it.value

                binding.emptySpendingHistoryGroup.isVisible = false

                // Rebuilds the type chips from the page and marks the view model's current type as
                // selected.
                filterTypeAdapter?.updateItems(
                    (result?.filterTypes?.map { item -> item.type })!!,
                    contentViewModel.filterType
                )

                // Categories are only replaced when the page brings some, so an empty list keeps
                // the previous chips.
                if (!result?.categories.isNullOrEmpty()) {
                    if (contentViewModel.filterCategory != null) {
                        // Drop a selected category that the new page no longer offers
                        if (result?.categories?.contains(contentViewModel.filterCategory) == false) {
                            contentViewModel.filterCategory = null
                        }
                    }
                    filterCategoryAdapter?.updateItems(
                        (result?.categories)!!,
                        contentViewModel.filterCategory
                    )
                }

                // Non-empty rows are appended, not replaced; filter taps clear the adapter first.
                // Clearing the scroll listener's loading flag lets the next scroll request another
                // page.
                if (!result?.items.isNullOrEmpty()) {
                    binding.spendingHistoryContentGroup.isVisible = true
                    historyAdapter?.addItems((result?.items)!!)
                    scrollListener?.loading = false
                    // The category row is only shown while the DETAIL type is active.
                    binding.filterCategoryTitleTv.isVisible = contentViewModel.filterType == FilterType.DETAIL
                    binding.filterCategoryRv.isVisible = contentViewModel.filterType == FilterType.DETAIL
                } else {
                    binding.filterCategoryTitleTv.isVisible = false
                    binding.filterCategoryRv.isVisible = false
                    binding.emptySpendingHistoryGroup.isVisible = true
                    binding.spendingHistoryContentGroup.isVisible = false
                }

                // No further pages: stop listening for scroll-based loading
                if (isLastPage && scrollListener != null) {
                    binding.historyList.removeOnScrollListener(scrollListener!!)
                }
            }
            if (it is RequestError) {
                binding.spendingHistoryContentGroup.isVisible = false
                // Retrying reloads from the current row count, so rows already shown are not
                // requested again.
                showErrorState { contentViewModel.loadPage(historyAdapter?.itemCount ?: 0) }
            }
            if (it is Loading) {
                resetActivityUi()
            }
            // Re-enabled on every emission, including null, Loading and errors, which undoes the
            // disabling done in the filter tap handlers.
            filterTypeAdapter?.isEnabled = true
            filterCategoryAdapter?.isEnabled = true
        }
        contentViewModel.loadingState.observe(viewLifecycleOwner) {
            val listCount = historyAdapter?.itemCount ?: 0
            // With an empty list or no scroll listener the value is ignored and canLoadMore keeps
            // its previous state.
            if (listCount > 0 && scrollListener != null) {
                when (it) {
                    true -> {
                        canLoadMore = true
                    }
                    false -> canLoadMore = false
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    private fun setupContentVisibility() {
        // The loader and the content container are never both visible: showing the loader hides
        // the content, and hiding it shows the content again.
        loaderController.attachTo(binding.spendingHistoryFl)
        loaderController.setOnShowListener {
            binding.spendingHistoryCl.visibility = View.GONE
        }
        loaderController.setOnHideListener {
            binding.spendingHistoryCl.visibility = View.VISIBLE
        }
    }

    private fun setupCategoryFilter() {
        filterCategoryAdapter = FilterCategoryAdapter(
            mutableListOf()
        ) { category ->
            filterCategoryAdapter?.isEnabled = false

            contentViewModel.filterCategory = category

            binding.emptySpendingHistoryGroup.isVisible = false

            historyAdapter?.clearItems()

            // Removing before adding keeps a single registration while restoring one detached
            // after a last page.
            scrollListener?.let { scroll ->
                binding.historyList.removeOnScrollListener(scroll)
                binding.historyList.addOnScrollListener(scroll)
            }

            // Marks a load in progress so onLoadMore cannot fire a second request for offset 0
            // before this page arrives.
            scrollListener?.loading = true
            contentViewModel.loadPage(0)

            analytics.sendEvent(
                ExpenseHistoryPartsSubcatEvent(
                    contentViewModel.car?.serverId ?: 0L,
                    category?.id ?: 0L
                )
            )
        }

        binding.filterCategoryRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        // Each Rect is built as left, top, right, bottom. The first one, paired with position 0,
        // has the wide margin on the left; the second mirrors it on the right; the third uses
        // narrow side margins.
        binding.filterCategoryRv.addItemDecoration(
            PositionSpacingDecoration(
                Pair(
                    Rect(
                        resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                        resources.getDimensionPixelSize(R.dimen.margin_0_5x),
                        resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                        resources.getDimensionPixelSize(R.dimen.margin_std)
                    ),
                    0
                ),
                Pair(
                    Rect(
                        resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                        resources.getDimensionPixelSize(R.dimen.margin_0_5x),
                        resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                        resources.getDimensionPixelSize(R.dimen.margin_std)
                    ),
                    null
                ),
                Rect(
                    resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                    resources.getDimensionPixelSize(R.dimen.margin_0_5x),
                    resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                    resources.getDimensionPixelSize(R.dimen.margin_std)
                )
            )
        )

        binding.filterCategoryRv.adapter = filterCategoryAdapter
    }

    private fun setupTypeFilter() {
        filterTypeAdapter = FilterTypeAdapter(
            mutableListOf()
        ) { filterType ->
            filterTypeAdapter?.isEnabled = false

            contentViewModel.filterType = filterType

            binding.emptySpendingHistoryGroup.isVisible = false

            // Only DETAIL keeps a category, so switching to any other type drops it before the
            // reload.
            if (filterType != FilterType.DETAIL) {
                contentViewModel.filterCategory = null
            }

            // The category row needs both DETAIL and at least one category. A null adapter counts
            // as non-empty here, since null is not equal to 0.
            binding.filterCategoryTitleTv.isVisible =
                filterType == FilterType.DETAIL && filterCategoryAdapter?.itemCount != 0

            binding.filterCategoryRv.isVisible =
                filterType == FilterType.DETAIL && filterCategoryAdapter?.itemCount != 0

            historyAdapter?.clearItems()

            // Same re-attach and loading steps as the category handler, since changing the type
            // also restarts paging from offset 0.
            scrollListener?.let { scroll ->
                binding.historyList.removeOnScrollListener(scroll)
                binding.historyList.addOnScrollListener(scroll)
            }

            scrollListener?.loading = true
            contentViewModel.loadPage(0)

            // Each of the four types sends its own analytics event with the car id or 0; any other
            // type sends nothing.
            when (filterType) {
                FilterType.DETAIL -> analytics.sendEvent(ExpenseHistoryPartsEvent(contentViewModel.car?.serverId ?: 0L))
                FilterType.OIL -> analytics.sendEvent(ExpenseHistoryOilEvent(contentViewModel.car?.serverId ?: 0L))
                FilterType.GAS -> analytics.sendEvent(ExpenseHistoryFuelEvent(contentViewModel.car?.serverId ?: 0L))
                FilterType.OTHER -> analytics.sendEvent(ExpenseHistoryOtherEvent(contentViewModel.car?.serverId ?: 0L))
                else -> {
                }
            }
        }

        binding.filterTypeList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        binding.filterTypeList.addItemDecoration(
            PositionSpacingDecoration(
                Pair(
                    Rect(
                        resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                        resources.getDimensionPixelSize(R.dimen.margin_std),
                        resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                        resources.getDimensionPixelSize(R.dimen.margin_std)
                    ),
                    0
                ),
                Pair(
                    Rect(
                        resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                        resources.getDimensionPixelSize(R.dimen.margin_std),
                        resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                        resources.getDimensionPixelSize(R.dimen.margin_std)
                    ),
                    null
                ),
                Rect(
                    resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                    resources.getDimensionPixelSize(R.dimen.margin_std),
                    resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                    resources.getDimensionPixelSize(R.dimen.margin_std)
                )
            )
        )

        binding.filterTypeList.adapter = filterTypeAdapter
    }

    private fun setupHistoryList() {
        historyAdapter = SpendingHistoryAdapter(
            context = requireContext(),
            items = mutableListOf(),
            onDetailsClick = { serverId, type ->
                val additionalValue = when (type) {
                    FilterType.OIL -> {
                        listener?.onOil(serverId, contentViewModel.car!!)
                        contentViewModel.oilLabel
                    }
                    FilterType.GAS -> {
                        listener?.onGas(serverId, contentViewModel.car!!)
                        contentViewModel.fuelLabel
                    }
                    FilterType.DETAIL -> {
                        listener?.onDetail(serverId, contentViewModel.car!!)
                        contentViewModel.partsLabel
                    }
                    FilterType.OTHER -> {
                        listener?.onOther(serverId, contentViewModel.car!!)
                        contentViewModel.otherLabel
                    }
                    else -> ""
                }
                analytics.sendEvent(
                    ExpenseDetailsClickEvent(
                        contentViewModel.car?.serverId ?: 0L,
                        "Expense_history",
                        additionalValue,
                    ),
                )
            },
            currency = contentViewModel.currency,
            withIndicator = true
        )

        val layoutManager = LinearLayoutManager(requireContext())
        binding.historyList.layoutManager = layoutManager

        binding.historyList.adapter = historyAdapter

        // onLoadMore requests the next page only when no load is pending and canLoadMore allows
        // it. For example, with 20 rows shown it calls loadPage(20) and sets loading until that
        // page arrives.
        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                if (scrollListener?.loading == false && canLoadMore) {
                    contentViewModel.loadPage(historyAdapter?.itemCount ?: 0)
                    scrollListener?.loading = true
                }
            }
        }

        binding.historyList.addOnScrollListener(scrollListener!!)
    }

    private fun restoreState(savedInstanceState: Bundle, carChanged: Boolean) {
        // When the car is unchanged, the saved car replaces the one just loaded; after a change
        // the new car is kept.
        if (carChanged.not()) {
            contentViewModel.car = savedInstanceState.getParcelable(KEY_CAR)
        }
        // The category is reapplied only under the period rule computed in observeData.
        if (restoreFilterCategory) {
            contentViewModel.filterCategory = savedInstanceState.getParcelable(KEY_FILTER_CATEGORY)
        }
        // The value -1 stands for no type and is skipped. For example, saved ordinal 2 selects
        // FilterType.values()[2].
        val savedFilterTypePosition = savedInstanceState.getInt(KEY_FILTER_TYPE)
        if (savedFilterTypePosition >= 0) {
            contentViewModel.filterType = FilterType.values()[savedFilterTypePosition]
        }
        contentViewModel.isPeriodDeselected = isDeselectPeriod
        // Period arguments take precedence over saved dates; saved dates are used only where an
        // argument is null.
        contentViewModel.startDate = periodStartArg ?: savedInstanceState.getString(KEY_PERIOD_START)
        contentViewModel.endDate = periodEndArg ?: savedInstanceState.getString(KEY_PERIOD_END)
        // Rebuilds the menu so onCreateOptionsMenu re-normalises the dates and updates the
        // calendar icon.
        activity?.invalidateOptionsMenu()
        // Every key is removed once applied, so the captured bundle no longer carries these
        // values.
        savedInstanceState.remove(KEY_CAR)
        savedInstanceState.remove(KEY_HISTORY_LIST)
        savedInstanceState.remove(KEY_FILTER_TYPE)
        savedInstanceState.remove(KEY_FILTER_CATEGORY)
        savedInstanceState.remove(KEY_PERIOD_START)
        savedInstanceState.remove(KEY_PERIOD_END)
        savedInstanceState.remove(KEY_IS_DESELECT_PERIOD)
    }

    companion object {

        /**
         * Keys shared by onSaveInstanceState, restoreState and the argument getters. The period
         * keys serve as both argument and saved-state keys.
         */
        private const val KEY_HISTORY_LIST = "history_list"
        private const val KEY_FILTER_TYPE = "filter_type"
        private const val KEY_FILTER_CATEGORY = "filter_category"
        private const val KEY_CAR = "car"
        private const val KEY_PERIOD_START = "period_start"
        private const val KEY_PERIOD_END = "period_end"
        private const val KEY_IS_DESELECT_PERIOD = "is_deselect_period"

        /**
         * Creates the fragment without arguments, so periods come only from saved state.
         */
        fun newInstance() = SpendingHistoryFragment()
    }
}

/*
 * Base fragment for a statistics screen that shows one car's spending over a chosen period in a
 * single RecyclerView. The list holds a car header, a bar chart and a spendings list that scrolls
 * on its own inside it. The view model holds the car, the period bounds, the chart grouping and
 * the warning flag. The host activity, used as StatisticParticularLsn, receives period changes and
 * navigation. The title load starts in initContentAdapter, and its result either takes the car
 * passed in or loads an overview car; both paths apply the period and then call the subclass's
 * reloadData. The car, period and warning flag are saved to the instance state bundle.
 */
package de.lanvivex.club.ui.screens.statistic_particular

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreenFragment
import app.binding.StatisticParticularResultBinding
import app.history.model.VehicleItem
import app.model.Car
import app.model.SpendingType
import app.selectedcar.SelectedCarRenderer
import app.statistic.chart.BarChartDelegate
import app.statistic.chart.SpendingsDelegate
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.currencySymbolFor
import app.util.clipToRoundedOutline
import app.util.reformatDate
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.BackPressHandler
import de.lanvivex.club.ui.utils.renderer_adapter.ItemAdapter
import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel
import de.lanvivex.club.ui.utils.renderer_adapter.ViewRenderer
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

abstract class StatisticParticularFragment : BaseScreenFragment(),
    BackPressHandler, StatisticListener {

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    val binding: StatisticParticularResultBinding
        get() = _binding!!

    override val contentViewModel: StatisticParticularVM by viewModels { viewModelFactory }

    /**
     * Set from the host activity in onCreateView and cleared in onDestroyView and onDestroy, so
     * every call on it here is null-safe.
     */
    var listener: StatisticParticularLsn? = null
    /**
     * Assigned only in initContentAdapter, with renderer id 1; subclasses can read it but not
     * replace it.
     */
    protected var expenseRenderer: BarChartDelegate? = null
        private set
    /**
     * Renderer id 2; its inner scroll offset and nestedScrolling flag drive the scroll hand-off in
     * initContentAdapter.
     */
    protected var summaryRenderer: SpendingsDelegate? = null
        private set
    private var layoutManager: LinearLayoutManager? = null
    protected var contentAdapter: ItemAdapter? = null
        private set
    /**
     * Set by onDateFormatChanged and reported to the renderers through isRefreshPending.
     */
    protected var refreshPending = false
    /**
     * Starts true and is set false by onDateFormatChanged; the aliases below read and write this
     * same field.
     */
    protected var initialLoad = true
    private var _binding: StatisticParticularResultBinding? = null
    /**
     * When this is null, the overview car is loaded instead once the title arrives.
     */
    abstract val car: Car?
    abstract val periodStart: String?
    abstract val periodEnd: String?

    abstract fun reloadData()
    abstract fun initData()

    // The flags and listener under the names the screens for each kind use
    protected var isFirstTime: Boolean
        get() = initialLoad
        set(value) {
            initialLoad = value
        }

    /**
     * The setter gets its own JVM name because the default name setInitialLoad would clash with
     * the function below.
     */
    protected var isInitialLoad: Boolean
        get() = initialLoad
        @JvmName("assignIsInitialLoad") set(value) {
            initialLoad = value
        }

    @JvmName("assignInitialLoad")
    protected fun setInitialLoad(value: Boolean) {
        initialLoad = value
    }

    /**
     * Renamed on the JVM so it does not clash with the setter generated for the refreshPending
     * property; the same applies to setListener and listener.
     */
    @JvmName("assignRefreshPending")
    protected fun setRefreshPending(value: Boolean) {
        refreshPending = value
    }

    @JvmName("assignListener")
    protected fun setListener(value: StatisticParticularLsn?) {
        listener = value
    }

    /**
     * After a reload that only redraws the chart (a new week/month grouping), the list stays as it
     * is, so the content is shown again here instead of by the next page.
     */
    protected fun showLoader() = hidePreloader(binding.contentRv)

    /**
     * Alias of showLoader, so it also hides the preloader over the list.
     */
    protected fun resetState() = showLoader()

    // The period sent with the analytics events
    protected fun periodTitle() = getPeriodForAnalytic()

    protected fun formatPeriod() = getPeriodForAnalytic()

    /**
     * Read live from the view model, so they return the bounds after applyPeriodFilter has turned
     * "0" into null.
     */
    override fun getDateFrom(): String? = contentViewModel.getStartDate()
    override fun getDateTo(): String? = contentViewModel.getEndDate()

    // The result-state view over the list: the list hides while it shows
    private val stateOverlay = object {
        fun attach(root: ViewGroup) = resultStateViewHelper.attachRootView(root)
        fun doOnShow(action: () -> Unit) {
            resultStateViewHelper.onShownCallback = action
        }
        fun doOnHide(action: () -> Unit) {
            resultStateViewHelper.onDismissCallback = action
        }
    }

    override fun getTitle() = contentViewModel.searchQuery
    override fun getPeriodStart2(): String? = periodStart
    override fun getPeriodEnd2(): String? = periodEnd
    override fun getCar2(): Car? = contentViewModel.statistic
    override fun getDateFormat(): StatisticParticularVM.Period = contentViewModel.period
    override fun isRefreshPending(): Boolean = refreshPending

    /**
     * Copies the subclass's period into the view model and tells the host. It then turns stored
     * "0" bounds into null and refreshes the menu so the calendar icon matches.
     */
    private fun applyPeriodFilter() {
        // A change to either bound resets the warning-closed flag. The comparison must run before the
        // setters below overwrite the stored dates.
        if (periodStart != contentViewModel.getStartDate()) {
            contentViewModel.isWarningClosed = false
        }
        if (periodEnd != contentViewModel.getEndDate()) {
            contentViewModel.isWarningClosed = false
        }
        contentViewModel.setStartDate(periodStart)
        contentViewModel.setEndDate(periodEnd)
        // The host receives the bounds before the "0" values are turned into null below, so it may
        // still get "0".
        listener?.updatePeriod(
            contentViewModel.getStartDate(),
            contentViewModel.getEndDate()
        )
        // A stored "0" counts as no bound. For example, start "0" with end null leaves both null,
        // and the calendar icon stays inactive.
        contentViewModel.setStartDate(
            contentViewModel.getStartDate()?.takeIf { it != "0" }
        )
        contentViewModel.setEndDate(
            contentViewModel.getEndDate()?.takeIf { it != "0" }
        )

        // Makes onCreateOptionsMenu run again, which picks the calendar icon from the new bounds.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Needs the binding. While the result or error view shows, the list is GONE; it becomes
     * VISIBLE again when that view is dismissed.
     */
    private fun setupLoadingStates() {
        stateOverlay.attach(binding.statisticParticularRootFl)
        stateOverlay.doOnShow { binding.contentRv.visibility = View.GONE }
        stateOverlay.doOnHide { binding.contentRv.visibility = View.VISIBLE }
    }

    private fun observeData(savedInstanceState: Bundle?) {
        initData()
        // A null value, as set in onDestroyView, is skipped by the let.
        contentViewModel.getTitleLive().observe(viewLifecycleOwner) { result ->
            result?.let {
                // Falls back to the raw title when no currency symbol is found for it.
                contentViewModel.searchQuery =
                    it.currencySymbolFor()
                        ?: it
                if (car != null) {
                    contentViewModel.statistic = car
                    // The header item is added only if initContentAdapter has already created the
                    // adapter; otherwise the call does nothing.
                    contentAdapter?.addItem(VehicleItem(contentViewModel.statistic!!))
                    applyPeriodFilter()
                    reloadData()
                    // The car argument is dropped once it has been applied.
                    arguments?.remove("car")
                } else {
                    contentViewModel.loadOverview()
                }
            }
        }


        contentViewModel.getOverviewLive().observe(viewLifecycleOwner) { result ->
            if (result is Success<*>) {
                // The cast throws if a Success carries anything other than a Car.
                val overview = result.data as Car
                // The saved period is restored only if the saved car has the same engineId as the
                // loaded one. For any other car the period is cleared, both with the host and in
                // the arguments.
                if (savedInstanceState?.getParcelable<Car>("car") != null &&
                    savedInstanceState.getParcelable<Car>("car")?.engineId == overview.engineId
                ) {
                    readPeriodArgs(savedInstanceState)
                } else {
                    listener?.updatePeriod(null, null)
                    arguments?.remove("period_start")
                    arguments?.remove("period_end")
                }
                contentViewModel.statistic = overview
                contentAdapter?.addItem(VehicleItem(overview))
                applyPeriodFilter()
                reloadData()
            }

            if (result is RequestError) {
                result.error
                hidePreloader(binding.contentRv)
                // The retry shows the preloader again and repeats the overview load, whose result
                // comes back through this same observer.
                showErrorState({
                    showPreloader(binding.contentRv)
                    contentViewModel.loadOverview()
                })
            }
            if (result is Loading) {
                resetActivityUi()
            }
        }
    }

    /**
     * Removes the period keys after reading them, so the bundle no longer carries the period.
     */
    private fun readPeriodArgs(savedInstanceState: Bundle) {
        with(contentViewModel) {
            setStartDate(savedInstanceState.getString("period_start"))
            setEndDate(savedInstanceState.getString("period_end"))
            isWarningClosed = savedInstanceState.getBoolean("warn_closed")
        }
        savedInstanceState.remove("period_start")
        savedInstanceState.remove("period_end")
    }

    /**
     * Turns "0" bounds into null first, so a bound of "0" does not count as set. The menu's first
     * item gets the active calendar icon when either bound remains.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_statistic, menu)
        contentViewModel.setStartDate(
            contentViewModel.getStartDate()?.takeIf { contentViewModel.getStartDate() != "0" })
        contentViewModel.setEndDate(
            contentViewModel.getEndDate()?.takeIf { contentViewModel.getEndDate() != "0" })
        if ((contentViewModel.getStartDate() != null) || (contentViewModel.getEndDate() != null)) {
            menu.getItem(0).icon =
                resources.getDrawable(
                    R.drawable.menu_item_calendar_active,
                    activity?.theme
                )
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the host activity does not implement StatisticParticularLsn.
        listener = activity as StatisticParticularLsn
        val view = inflater.inflate(R.layout.fragment_statistic_particular, container, false)
        _binding = StatisticParticularResultBinding.bind(view)
        return _binding!!.root
    }

    /**
     * Setting the live values to null means a new view observing them again gets null. The title
     * observer skips null, and the overview observer matches none of its branches, so old results
     * are not handled twice.
     */
    override fun onDestroyView() {
        contentViewModel.getTitleLive().removeObservers(this)
        contentViewModel.getOverviewLive().removeObservers(this)
        contentViewModel.getTitleLive().value = null
        contentViewModel.getOverviewLive().value = null
        listener = null
        super.onDestroyView()
        // Cleared after super, so binding can still be read during super.onDestroyView.
        _binding = null
    }

    /**
     * As a side effect, this rewrites "0" bounds as null in the view model. When both bounds are
     * set, it reformats each from yyyy-MM-dd to MM.yyyy and joins them with %.
     */
    fun getPeriodForAnalytic(forPeriod: String? = null): String {
        contentViewModel.setStartDate(
            contentViewModel.getStartDate()?.takeIf { contentViewModel.getStartDate() != "0" })
        contentViewModel.setEndDate(
            contentViewModel.getEndDate()?.takeIf { contentViewModel.getEndDate() != "0" })

        if (contentViewModel.getStartDate() != null && contentViewModel.getEndDate() != null) {
            return contentViewModel.getStartDate().toString()
                .reformatDate("yyyy-MM-dd", "MM.yyyy") + "%" +
                    contentViewModel.getEndDate().toString()
                        .reformatDate("yyyy-MM-dd", "MM.yyyy")
        }

        // Otherwise the start is the first day of forPeriod, given as yyyy-MM, and formatted as dd
        // MMMM yyyy. A null forPeriod leaves the start empty, so the result begins with %.
        val startDate = forPeriod?.let {
            YearMonth.parse(
                it, DateTimeFormatter.ofPattern(
                    "yyyy-MM"
                )
            ).atDay(1)
        }?.format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
        // Uses the UTC date, which can differ from the device's local date near midnight.
        val endDate = LocalDate.from(Instant.now().atZone(ZoneOffset.UTC))
            .format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
        return "${startDate ?: ""}%$endDate"
    }

    /**
     * Same cleanup as onDestroyView, run again when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        contentViewModel.getTitleLive().removeObservers(this)
        contentViewModel.getOverviewLive().removeObservers(this)
        contentViewModel.getTitleLive().value = null
        contentViewModel.getOverviewLive().value = null
        listener = null
        super.onDestroy()
    }

    /**
     * Builds the adapter with three renderers whose ids 0, 1 and 2 are also the view types limited
     * in the recycled-view pool below. It installs a layout manager that passes scrolling to the
     * spendings list once the outer list is at its end, then starts the title load. It reads
     * binding, so it must run while the view exists.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun initContentAdapter(spendingType: SpendingType) {
        contentAdapter = ItemAdapter().apply {
            summaryRenderer = SpendingsDelegate(2, contentViewModel.getDefaultName(), requireContext(), this@StatisticParticularFragment)
            expenseRenderer = BarChartDelegate(1, requireContext(), contentViewModel.getDefaultName(), spendingType, analytics, this@StatisticParticularFragment)    // id для карусели-диаграммы
            addRenderer(SelectedCarRenderer(0, requireContext(), this@StatisticParticularFragment))
            addRenderer(expenseRenderer as ViewRenderer<ItemModel, RecyclerView.ViewHolder>)
            addRenderer(summaryRenderer as ViewRenderer<ItemModel, RecyclerView.ViewHolder>)
        }

        layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun scrollVerticallyBy(
                dy: Int,
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?
            ): Int {
                // проверка: достигли конца основного списка
                val atBottom =
                    this@StatisticParticularFragment.layoutManager?.findLastCompletelyVisibleItemPosition() == (contentAdapter?.itemCount ?: 0) - 1

                // A null renderer or offset means no hand-off. With offset 0, dy = -20 (scrolling
                // up) moves the outer list, while dy = 20, or any positive offset, keeps the
                // gesture in the inner list. With an empty adapter both sides of atBottom are -1,
                // so that case also counts as the bottom.
                val subInnerCanScroll =
                    summaryRenderer?.scrollOffset?.let { offset ->
                        offset > 0 || (offset == 0 && dy >= 0) // offset==0 и прокрутка вниз — можно скроллить
                    } ?: false

                // Returning 0 tells RecyclerView the outer list consumed nothing, so it stays put
                // while the inner list moves by dy. Overscroll and nested scrolling are switched
                // off meanwhile.
                return if (atBottom && subInnerCanScroll) {
                    // Скроллим внутренний список
                    binding.contentRv.apply {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        isNestedScrollingEnabled = false
                    }
                    summaryRenderer?.let { renderer ->
                        renderer.nestedScrolling = true
                        renderer.scrollBy(0, dy)
                    }

                    0
                } else {
                    // Все скроллим основным списком
                    binding.contentRv.isNestedScrollingEnabled = true
                    summaryRenderer?.nestedScrolling = false

                    binding.contentRv.overScrollMode = View.OVER_SCROLL_ALWAYS
                    super.scrollVerticallyBy(dy, recycler, state)
                }
            }

            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State?,
                position: Int
            ) {
                // Replaces the default smooth scroller only to change its speed; the target is the
                // requested position.
                val linearSmoothScroller: LinearSmoothScroller =
                    object : LinearSmoothScroller(recyclerView.context) {
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            // Milliseconds per pixel: at 480 dpi this is about 0.21 ms, so 1000 px
                            // takes about 208 ms; at 160 dpi the same distance takes 625 ms.
                            val speed = 100f / displayMetrics.densityDpi
                            return speed
                        }
                    }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
        binding.contentRv.apply {
            // Type 2 keeps at most one spare holder and type 1 keeps none, so a chart holder is
            // never taken back from the pool.
            recycledViewPool.setMaxRecycledViews(2, 1)
            recycledViewPool.setMaxRecycledViews(1, 0)  //id для карусели-диаграммы

            layoutManager = this@StatisticParticularFragment.layoutManager
            adapter = contentAdapter
            setHasFixedSize(true)

            setOnFlingListener(object : RecyclerView.OnFlingListener() {
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    // Проверяем, активен ли вложенный список
                    val atBottom =
                        this@StatisticParticularFragment.layoutManager?.findLastCompletelyVisibleItemPosition() == (contentAdapter?.itemCount ?: 0) - 1

                    // Same test as in scrollVerticallyBy, with velocityY in place of dy.
                    val subInnerCanScroll =
                        summaryRenderer?.scrollOffset?.let { offset ->
                            offset > 0 || (offset == 0 && velocityY >= 0) // offset==0 и прокрутка вниз — можно скроллить
                        } ?: false

                    return if (atBottom && subInnerCanScroll) {
                        // Передаём fling внутреннему списку
                        binding.contentRv.apply {
                            overScrollMode = View.OVER_SCROLL_NEVER
                            isNestedScrollingEnabled = false
                        }
                        summaryRenderer?.let { renderer ->
                            renderer.nestedScrolling = true
                            renderer.fling(0, velocityY)
                        }

                        // Returning false in both branches lets RecyclerView also run its own
                        // fling, whose steps go through scrollVerticallyBy above.
                        false
                    } else {
                        binding.contentRv.overScrollMode = View.OVER_SCROLL_ALWAYS
                        binding.contentRv.isNestedScrollingEnabled = true
                        summaryRenderer?.nestedScrolling = false
                        false
                    }
                }
            })
        }
        // The title result drives the rest of the loading through the observer set up in
        // observeData.
        contentViewModel.loadTitle()
        showPreloader(binding.contentRv)
    }

    /**
     * This and the action_period menu item both open the period filter with the current bounds.
     */
    override fun onPeriodClick() {
        listener?.openPeriodFilter(
            contentViewModel.getStartDate(),
            contentViewModel.getEndDate()
        )
    }

    override fun onFilterClick() {
        // Removing the argument stops isWarningClosed from overwriting the flag set below.
        arguments?.remove("zero_spending_warn_closed")
        contentViewModel.isWarningClosed = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_period)
            listener?.openPeriodFilter(
                contentViewModel.getStartDate(),
                contentViewModel.getEndDate()
            )
        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes the bounds and the warning flag to the host, and returns true to report the action as
     * handled.
     */
    override fun onPeriodAction(): Boolean {
        listener?.openPeriodAction(
            contentViewModel.getStartDate(),
            contentViewModel.getEndDate(),
            contentViewModel.isWarningClosed
        )
        return true
    }

    /**
     * The argument from createArgs wins once. Its value is copied into the view model and the key
     * is removed, so later changes to the flag are kept.
     */
    override fun isWarningClosed(): Boolean {
        if (arguments?.containsKey("zero_spending_warn_closed") == true) {
            contentViewModel.isWarningClosed =
                arguments?.getBoolean("zero_spending_warn_closed") == true
            arguments?.remove("zero_spending_warn_closed")
        }
        return contentViewModel.isWarningClosed
    }

    /**
     * These keys match the ones read by readPeriodArgs and by the car check in observeData.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putParcelable("car", contentViewModel.statistic)
            putString("period_start", contentViewModel.getStartDate())
            putString("period_end", contentViewModel.getEndDate())
            putBoolean("warn_closed", contentViewModel.isWarningClosed)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onReload() {
        contentViewModel.loadSummary()
    }

    override fun onOpenCar() {
        listener?.openCar(
            contentViewModel.statistic
        )
    }

    /**
     * observeData starts observing before setupLoadingStates attaches the state view. The four
     * labels are set last from string resources, trimmed of whitespace.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        setHasOptionsMenu(true)
        showBackButton()
        observeData(savedInstanceState)
        setupLoadingStates()
        with(contentViewModel) {
            setSubtitle(getString(R.string.an_value_expense_type_parts).trim())
            setPeriodLabel(getString(R.string.an_value_expense_type_fuel).trim())
            setRangeLabel(getString(R.string.an_value_expense_type_other).trim())
            setValueLabel(getString(R.string.an_value_expense_type_oil).trim())
        }
    }

    /**
     * Marks a refresh as pending, stores the new grouping and clears initialLoad. It then shows
     * the preloader before the subclass reloads; showLoader hides it again after a chart-only
     * reload.
     */
    override fun onDateFormatChanged(dateFormat: StatisticParticularVM.Period) {
        refreshPending = true
        contentViewModel.period = dateFormat
        initialLoad = false
        showPreloader()
        reloadData()
    }

    companion object {
        /**
         * Null bounds are left out of the bundle. The warning flag is always written and is read
         * once by isWarningClosed.
         */
        fun createArgs(
            car: Car,
            periodStart: String?,
            periodEnd: String?,
            zeroSpendingWarnClosed: Boolean
        ) = Bundle().apply {
            putParcelable("car", car)
            periodStart?.let { putString("period_start", it) }
            periodEnd?.let { putString("period_end", it) }
            putBoolean("zero_spending_warn_closed", zeroSpendingWarnClosed)
        }
    }
}

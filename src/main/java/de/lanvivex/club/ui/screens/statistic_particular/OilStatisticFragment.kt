/*
 * Shows the oil spending statistic for one car and period: a bar chart, an expense parameter list
 * and a paged spendings list in the parent's content adapter. It works like the gas screen, but it
 * uses three LiveData streams. A typeLive success stores the statistic's params in
 * contentViewModel.items, adds or refreshes an expanded chart, and requests chart pages once
 * isInitialLoad is set. chartLive delivers those pages to the spendings list. summaryLive may
 * insert an overfill volume row into items and re-render the parameters. All three values are
 * nulled on teardown.
 */
package de.lanvivex.club.ui.screens.statistic_particular

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import analytics.events.AfGoStatisticEvent
import analytics.events.ExpenseDetailsClickEvent
import analytics.events.StatisticsEmptyExpensesEvent
import app.model.Car
import app.model.ParamType
import app.model.ParticularStatistic
import app.model.ParticularStatisticParams
import app.model.SpendingType
import app.screens.StatisticOilFragment
import app.statistic.chart.BarChartModel
import app.statistic.chart.SpendingsModel
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.volumeUnit
import de.lanvivex.club.R
import java.math.BigDecimal

class OilStatisticFragment : StatisticParticularFragment() {

    /**
     * Read from the arguments bundle under "car"; null when there are no arguments or the key is
     * absent.
     */
    override val car: Car?
        get() = arguments?.getParcelable("car")

    override val periodStart: String?
        get() = arguments?.getString("period_start")

    override val periodEnd: String?
        get() = arguments?.getString("period_end")

    /**
     * Nulling the three values after dropping observers means an observer attached for a later
     * view receives null, which no branch handles, instead of an old response.
     */
    override fun onDestroyView() {
        contentViewModel.typeLive.removeObservers(this)
        contentViewModel.chartLive.removeObservers(this)
        contentViewModel.summaryLive.removeObservers(this)
        contentViewModel.typeLive.value = null
        contentViewModel.chartLive.value = null
        contentViewModel.summaryLive.value = null
        setListener(null)
        super.onDestroyView()
    }

    /**
     * Repeats the onDestroyView reset when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        contentViewModel.typeLive.removeObservers(this)
        contentViewModel.chartLive.removeObservers(this)
        contentViewModel.summaryLive.removeObservers(this)
        contentViewModel.typeLive.value = null
        contentViewModel.chartLive.value = null
        contentViewModel.summaryLive.value = null
        setListener(null)
        super.onDestroy()
    }

    override fun reloadData() {
        contentViewModel.loadData(SpendingType.OIL)
    }

    /**
     * All observers are bound to viewLifecycleOwner; typeLive must succeed first, because it
     * resets items, which summaryLive later inserts into.
     */
    override fun initData() {
        contentViewModel.typeLive.observe(viewLifecycleOwner, Observer { response ->
            if (response is Success) {
                val particularStatistic = response.data as ParticularStatistic

                // A zero or negative total counts as empty: 0.00 sets isExpanded true and sends
                // the empty-expenses event.
                contentViewModel.isExpanded = particularStatistic.categoryTotal <= BigDecimal.ZERO

                if (contentViewModel.isExpanded) {
                    val id = contentViewModel.statistic?.engineId ?: 0L
                    analytics.sendEvent(StatisticsEmptyExpensesEvent(id, periodTitle()))
                }

                // A fresh mutable copy is stored on each success, which drops any overfill row
                // added for the previous data.
                contentViewModel.items = particularStatistic.params.toMutableList()
                // item type 1 holds the bar chart
                if (contentAdapter?.getPositions(1)?.isEmpty() == true) {
                    // The trailing true creates the chart already expanded, and the update branch
                    // sets isExpanded true to match.
                    contentAdapter?.addItem(
                        BarChartModel(
                            particularStatistic,
                            contentViewModel.defaultName,
                            true
                        )
                    )
                } else {
                    // The chart sits at the first type-1 position; 1 is used only when the adapter
                    // is null, and then every call below is skipped.
                    val barChartIndex =
                        contentAdapter?.getPositions(1)?.get(0) ?: 1
                    (contentAdapter?.getItemAt(barChartIndex) as BarChartModel?)
                        ?.update(particularStatistic)
                    (contentAdapter?.getItemAt(barChartIndex) as BarChartModel?)
                        ?.isExpanded = true
                    contentAdapter?.notifyItemChanged(barChartIndex)
                }
                setRefreshPending(false)

                // While isInitialLoad is still false, this pass only shows the loader and sets the
                // flag, so chart pages are requested on a later typeLive success.
                if (isInitialLoad)
                    contentViewModel.loadChart()
                else {
                    showLoader()
                    setInitialLoad(true)
                }
            }

            if (response is RequestError) {
                val error = response.error
                hidePreloader(binding.content)
                // The retry action shows the preloader again and reruns the OIL load through
                // typeLive.
                showErrorState {
                    showPreloader(binding.content)
                    contentViewModel.loadData(SpendingType.OIL)
                }
            }

            if (response is Loading) {
                resetActivityUi()
            }
        })

        contentViewModel.chartLive.observe(viewLifecycleOwner, Observer { response ->
            if (response is Success) {
                // The data must be a Pair of (item list, finished flag); any other shape throws
                // ClassCastException.
                val pair = response.data as Pair<*, *>
                val items = pair.first as List<*>
                val finish = pair.second as Boolean

                // item type 2 holds the spendings list
                val spendItems = contentAdapter?.getPositions(2)
                // With no spendings item yet, one is added even for an empty list; after that,
                // empty pages are skipped.
                if (spendItems.isNullOrEmpty()) {
                    contentAdapter?.addItem(SpendingsModel(items))
                } else if (items.isNotEmpty()) {
                    summaryRenderer?.setSpendings(items)
                }
                if (finish)
                    // finish true marks the last page, so the renderer is released.
                    summaryRenderer?.release()
            }

            if (response is RequestError) {
                val error = response.error
                // Errors release the renderer and show an error state with no retry action.
                summaryRenderer?.release()
                showErrorState {}
            }

            if (response is Loading) {
                resetActivityUi()
            }

            // This runs for every emission, including Loading and null, so the preloader is hidden
            // on each change.
            hidePreloader(binding.content)
        })

        contentViewModel.summaryLive.observe(viewLifecycleOwner, Observer { response ->
            if (response is Success) {
                // A null value adds nothing, and text that does not parse becomes 0.0 and is
                // skipped as well.
                val overfillValue = response.data as String?
                overfillValue?.let {
                    val value = try {
                        it.toDouble()
                    } catch (e: Exception) {
                        0.0
                    }
                    // Only positive amounts add a row: "0.5" adds one with the last flag false,
                    // while "1.2" adds one with it true.
                    if (value > 0) {
                        val lastItemIndex = 1
                        val title = getString(R.string.statistic_oil_overfill_extra_title)
                        val item = ParticularStatisticParams(
                            title,
                            overfillValue,
                            contentViewModel.statisticFilters?.code?.volumeUnit(requireContext()),
                            ParamType.VOLUME,
                            value >= 1
                        )
                        // The row goes at index 1, right after the first parameter; items must
                        // hold at least one entry, or add throws IndexOutOfBoundsException. Each
                        // summaryLive success inserts another row.
                        contentViewModel.items.add(lastItemIndex, item)
                        expenseRenderer?.setStatisticParams(contentViewModel.items)
                    }
                }
            }

            if (response is Loading) {
                resetActivityUi()
            }
        })

    }

    override fun onPositionChanged(id: Int) {
        // The selected position id is passed on to loadChart, whose result arrives through
        // chartLive.
        contentViewModel.loadChart(id)
    }

    /**
     * Unlike the gas screen, the click event carries getValueLabel() instead of the period label.
     */
    override fun onItemClick(id: Long, type: SpendingType) {
        val statisticId = contentViewModel.statistic?.engineId ?: 0L
        analytics.sendEventsAsync(
            listOf(
                ExpenseDetailsClickEvent(
                    statisticId,
                    "Statistics",
                    contentViewModel.getValueLabel()
                ),
                AfGoStatisticEvent(3)
            )
        )

        // statistic must be set by now; the !! throws NullPointerException otherwise.
        listener?.apply { onOilItemClick(id, contentViewModel.statistic!!) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = getString(R.string.statistic_oil_spending_title)
        val spendType = SpendingType.OIL
        // OIL is set on the shared view model before the adapter is built for the same type.
        contentViewModel.setType(spendType)
        analytics.sendEvent(StatisticOilFragment())
        initContentAdapter(spendType)
    }

    companion object {
        fun newInstance() = OilStatisticFragment()
    }
}

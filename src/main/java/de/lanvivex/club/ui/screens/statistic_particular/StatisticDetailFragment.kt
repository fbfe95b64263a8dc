/*
 * Shows the detailed spending statistic by setting the view model to the DETAIL type and observing
 * two LiveData streams. The type stream fills the bar chart entry and the per-parameter labels,
 * then decides whether to request the list. The list stream adds or refreshes the spendings entry.
 * The car and the period come from the fragment arguments under fixed keys, and teardown clears
 * both streams' observers and values.
 */
package de.lanvivex.club.ui.screens.statistic_particular

import android.os.Bundle
import android.view.View
import de.lanvivex.club.R
import analytics.events.AfGoStatisticEvent
import analytics.events.ExpenseDetailsClickEvent
import analytics.events.StatisticsEmptyExpensesEvent
import app.statistic.chart.BarChartModel
import app.statistic.chart.SpendingsModel
import java.math.BigDecimal
import app.model.Car
import app.model.SpendingType as FilterType
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.calculatePercent

class StatisticDetailFragment : StatisticParticularFragment() {

    companion object {
        fun newInstance(): StatisticDetailFragment {
            return StatisticDetailFragment()
        }
    }

    /**
     * The view model type is set before the adapter is built for the same DETAIL filter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(R.string.statistic_detail_spending_title)
        contentViewModel.type = FilterType.DETAIL
        analytics.sendEvent(app.screens.StatisticDetailFragment())
        initContentAdapter(FilterType.DETAIL)
    }

    /**
     * Each read goes back to the arguments bundle, so a missing bundle or key yields null for the
     * car and for both period bounds.
     */
    override val car: Car? get() {
        return arguments?.getParcelable("car")
    }

    override val periodStart: String? get() {
        return arguments?.getString("period_start")
    }

    override val periodEnd: String? get() {
        return arguments?.getString("period_end")
    }

    override fun reloadData() {
        contentViewModel.loadType(FilterType.DETAIL)
    }

    /**
     * Observers are removed and both values are reset to null, so an observer attached later does
     * not receive the previous response right away; the listener is dropped as well.
     */
    override fun onDestroyView() {
        contentViewModel.typeLive.removeObservers(this)
        contentViewModel.listLive.removeObservers(this)
        contentViewModel.listLive.value = null
        contentViewModel.typeLive.value = null
        listener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        contentViewModel.typeLive.removeObservers(this)
        contentViewModel.listLive.removeObservers(this)
        contentViewModel.listLive.value = null
        contentViewModel.typeLive.value = null
        listener = null
        super.onDestroy()
    }

    override fun initData() {
        contentViewModel.typeLive.observe(viewLifecycleOwner) { resp ->
            if (resp is Success) {
                val statistic = resp.data
                contentViewModel.apply {
                    // A category total of zero or below marks the statistic as expanded and sends
                    // the empty-expenses event, using engine id 0 when no statistic is held.
                    isExpanded = statistic.categoryTotal <= BigDecimal.ZERO
                    if (isExpanded) {
                        analytics.sendEvent(
                            StatisticsEmptyExpensesEvent(
                                contentViewModel.statistic?.engineId ?: 0,
                                formatPeriod()
                            )
                        )
                    }
                }
                // Each param's unit is rewritten from the price-percent pattern; a null or
                // non-numeric value2 counts as 0.0, so its share is computed from zero.
                statistic.params.forEach { param ->
                    val total = try {
                        param.value2?.toDouble() ?: 0.0
                    } catch (e: Exception) {
                        0.0
                    }
                    param.unit = String.format(
                        getString(R.string.price_percent_pattern), contentViewModel.searchQuery,
                        total.calculatePercent(statistic.categoryTotal)
                    )
                }
                // When no position is reported for key 1, the chart model is appended. Otherwise
                // the first reported position, or index 1 if none comes back, is updated in place
                // and the whole list is redrawn.
                if (contentAdapter?.getPositions(1)?.isEmpty() == true) {
                    contentAdapter?.addItem(
                        BarChartModel(
                            statistic,
                            contentViewModel.defaultName
                        )
                    )
                } else {
                    val index = contentAdapter?.getPositions(1)?.get(0) ?: 1
                    (contentAdapter?.getItemAt(index) as BarChartModel?)?.update(statistic)
                    contentAdapter?.notifyDataSetChanged()
                }
                // On a success while isInitialLoad is false, only the loader is shown and the flag
                // is set; later successes request the spendings list.
                refreshPending = false
                if (isInitialLoad) {
                    contentViewModel.loadList()
                } else {
                    showLoader()
                    isInitialLoad = true
                }
            }
            if (resp is RequestError) {
                val error = resp.error
                hidePreloader(binding.preloader)
                showErrorState {
                    showPreloader(binding.preloader)
                    contentViewModel.loadType(FilterType.DETAIL)
                }
            }
            if (resp is Loading) {
                resetActivityUi()
            }
        }
        contentViewModel.listLive.observe(viewLifecycleOwner) { resp ->
            if (resp is Success) {
                // The spendings entry is added only when key 2 has no position. After that, only a
                // non-empty list refreshes the renderer, so an empty result keeps the old
                // spendings.
                val (listItems, isExpanded) = resp.data
                if (contentAdapter?.getPositions(2).isNullOrEmpty()) {
                    contentAdapter?.addItem(SpendingsModel(listItems))
                } else if (listItems.isNotEmpty()) {
                    summaryRenderer?.setSpendings(listItems)
                }
                if (isExpanded) summaryRenderer?.release()
            }
            if (resp is RequestError) {
                val error = resp.error
                summaryRenderer?.release()
            }
            if (resp is Loading) {
                resetActivityUi()
            }
            // Runs for every response, so the preloader is also hidden while a new load is in
            // progress.
            hidePreloader(binding.preloader)
        }
    }

    override fun onItemSelected(position: Int) {
        contentViewModel.selectPosition(position)
    }

    override fun trackSelection(position: Long, type: FilterType) {
        analytics.sendEventsAsync(listOf(
            ExpenseDetailsClickEvent(
                contentViewModel.statistic?.engineId ?: 0, "Statistics",
                contentViewModel.subtitle
            ), AfGoStatisticEvent(3)))
        // Needs contentViewModel.statistic to be set; the non-null assertion throws otherwise.
        listener?.onStatisticTracked(position, contentViewModel.statistic!!)
    }
}

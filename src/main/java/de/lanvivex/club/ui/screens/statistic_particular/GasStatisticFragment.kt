/*
 * Shows the gas spending statistic for one car and period: a bar chart item followed by a paged
 * spendings list, both rendered by the parent's content adapter. onViewCreated sets the GAS type
 * on the shared view model and builds the adapter. initData then observes two LiveData streams. A
 * typeLive success adds or refreshes the chart and, once isInitialLoad is set, requests a page.
 * That page arrives through pageLive and fills the spendings list. Both LiveData values are nulled
 * on teardown so stale responses are not replayed.
 */
package de.lanvivex.club.ui.screens.statistic_particular

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import analytics.events.AfGoStatisticEvent
import analytics.events.ExpenseDetailsClickEvent
import analytics.events.StatisticsEmptyExpensesEvent
import app.model.Car
import app.model.ParticularStatistic
import app.model.SpendingType
import app.screens.StatisticGasFragment
import app.statistic.chart.BarChartModel
import app.statistic.chart.SpendingsModel
import app.util.Loading
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.R
import java.math.BigDecimal

class GasStatisticFragment : StatisticParticularFragment() {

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
     * Nulling the values after dropping observers means an observer attached for a later view
     * first receives null, which matches none of the Success/RequestError/Loading checks, instead
     * of the last response.
     */
    override fun onDestroyView() {
        contentViewModel.typeLive.removeObservers(this)
        contentViewModel.pageLive.removeObservers(this)
        contentViewModel.pageLive.value = null
        contentViewModel.typeLive.value = null
        setListener(null)
        super.onDestroyView()
    }

    /**
     * Repeats the onDestroyView reset when the fragment itself is destroyed, leaving the same null
     * state.
     */
    override fun onDestroy() {
        contentViewModel.typeLive.removeObservers(this)
        contentViewModel.pageLive.removeObservers(this)
        contentViewModel.pageLive.value = null
        contentViewModel.typeLive.value = null
        setListener(null)
        super.onDestroy()
    }

    override fun reloadData() {
        contentViewModel.loadData(SpendingType.GAS)
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop with the view; typeLive drives
     * the chart and then triggers the page load that feeds pageLive.
     */
    override fun initData() {
        contentViewModel.typeLive.observe(viewLifecycleOwner, Observer { response ->
            if (response is Success) {
                val particularStatistic = response.data as ParticularStatistic

                // A zero or negative total counts as empty: 0.00 sets isExpanded true and sends
                // the empty-expenses event, while 12.50 leaves it false.
                contentViewModel.isExpanded = particularStatistic.categoryTotal <= BigDecimal.ZERO

                if (contentViewModel.isExpanded) {
                    // engineId falls back to 0 when no statistic is held.
                    val id = contentViewModel.statistic?.engineId ?: 0L
                    analytics.sendEvent(StatisticsEmptyExpensesEvent(id, periodTitle()))
                }

                // item type 1 holds the bar chart
                if (contentAdapter?.getPositions(1)?.isEmpty() == true) {
                    // The first load adds the chart item; later loads update that chart in place
                    // and notify only its position, so the list is not rebuilt.
                    contentAdapter?.addItem(
                        BarChartModel(
                            particularStatistic,
                            contentViewModel.defaultName
                        )
                    )
                } else {
                    // The first entry from getPositions(1) is used as the adapter position of
                    // the chart. It falls back to 1 only when the adapter is null.
                    val barChartIndex =
                        contentAdapter?.getPositions(1)?.get(0) ?: 1
                    (contentAdapter?.getItemAt(barChartIndex) as BarChartModel?)?.update(
                        particularStatistic
                    )
                    // This refreshes the position that barChartIndex resolved to.
                    contentAdapter?.notifyItemChanged(barChartIndex)
                }
                // The refresh pending flag is cleared only after the chart data is applied.
                setRefreshPending(false)

                // While isInitialLoad is still false, this pass only shows the loader and sets the
                // flag, so the page is requested on a later typeLive success.
                if (isInitialLoad)
                    contentViewModel.loadPage()
                else {
                    showLoader()
                    setInitialLoad(true)
                }
            }

            if (response is RequestError) {
                val error = response.error
                hidePreloader(binding.content)
                // The retry action shows the preloader again and reruns the same GAS load, which
                // reports back through this observer.
                showErrorState {
                    showPreloader(binding.content)
                    contentViewModel.loadData(SpendingType.GAS)
                }
            }

            if (response is Loading) {
                resetActivityUi()
            }
        })

        contentViewModel.pageLive.observe(viewLifecycleOwner, Observer { response ->
            if (response is Success) {
                // The data must be a Pair of (item list, finished flag); any other shape throws
                // ClassCastException in these casts.
                val pair = response.data as Pair<*, *>
                val items = pair.first as List<*>
                val finish = pair.second as Boolean

                // item type 2 holds the spendings list
                val spendItems = contentAdapter?.getPositions(2)
                // With no spendings item yet, one is added even for an empty list; after that,
                // empty pages are skipped so the renderer keeps its current rows.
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
                // Errors also release the renderer; this error state has no retry action.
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

    }

    override fun onPositionChanged(id: Int) {
        contentViewModel.loadPage(id)
    }

    /**
     * Both analytics events go out before navigation, even when listener is null.
     */
    override fun onItemClick(id: Long, type: SpendingType) {
        val statisticId = contentViewModel.statistic?.engineId ?: 0L
        analytics.sendEventsAsync(
            listOf(
                ExpenseDetailsClickEvent(statisticId, "Statistics", contentViewModel.getPeriodLabel()),
                AfGoStatisticEvent(3)
            )
        )

        // statistic must be set by now; the !! throws NullPointerException otherwise.
        listener?.apply { onGasItemClick(id, contentViewModel.statistic!!) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = getString(R.string.statistic_gas_spending_title)
        val spendType = SpendingType.GAS
        // GAS is set on the shared view model before the adapter is built for the same type.
        contentViewModel.setType(spendType)
        analytics.sendEvent(StatisticGasFragment())
        initContentAdapter(spendType)
    }

    companion object {
        fun newInstance() = GasStatisticFragment()
    }
}

/*
 * Shows the statistics for the OTHER spending type, reading the car and period from the fragment
 * arguments. A type result fills each param's percent label and adds or updates a bar chart item
 * in the content adapter. It then either loads the table or resets state, depending on
 * isFirstTime. A table result adds a spendings summary item or refreshes the summary renderer. On
 * teardown the observers are removed and both LiveData values are nulled, so a later observer does
 * not get the old result replayed.
 */
package de.lanvivex.club.ui.screens.statistic_particular

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.model.Car
import app.model.SpendingType
import app.screens.StatisticOtherFragment
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.calculatePercent
import analytics.events.AfGoStatisticEvent
import analytics.events.ExpenseDetailsClickEvent
import analytics.events.StatisticsEmptyExpensesEvent
import app.statistic.chart.BarChartModel
import app.statistic.chart.SpendingsModel
import de.lanvivex.club.R
import java.math.BigDecimal

class DalnoTixFragment : StatisticParticularFragment() {
    /**
     * Each access reads the arguments again, so the value is null when the arguments or the key
     * are missing.
     */
    override val car: Car?
        get() = arguments?.getParcelable("car")
    override val periodStart: String?
        get() = arguments?.getString("period_start")
    override val periodEnd: String?
        get() = arguments?.getString("period_end")

    override fun onDestroyView() {
        contentViewModel.typeLive.removeObservers(this)
        contentViewModel.tableLive.removeObservers(this)

        // LiveData hands its latest value to each new observer, so clearing it keeps a re-created
        // view from redrawing a previous result.
        contentViewModel.tableLive.value = null
        contentViewModel.typeLive.value = null

        listener = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        contentViewModel.typeLive.removeObservers(this)
        contentViewModel.tableLive.removeObservers(this)

        contentViewModel.tableLive.value = null
        contentViewModel.typeLive.value = null

        listener = null

        super.onDestroy()
    }

    override fun reloadData() {
        contentViewModel.loadType(SpendingType.OTHER)
    }

    override fun initData() {
        contentViewModel.typeLive.observe(viewLifecycleOwner, Observer {
            if (it is Loading) resetActivityUi()
            if (it is Success) {
                val data = it.data
                // A total of zero or below counts as empty: the view model is marked expanded and
                // an empty-expenses event is sent, with engine id 0 when no statistic is loaded.
                contentViewModel.isExpanded = data.categoryTotal <= BigDecimal.ZERO
                if (contentViewModel.isExpanded) analytics.sendEvent(
                    StatisticsEmptyExpensesEvent(
                        contentViewModel.statistic?.engineId ?: 0,
                        formatPeriod()
                    )
                )

                // value2 is parsed as a double, with null read as "0" and unparsable text as 0.0.
                // It is turned into a percent of categoryTotal and written into unit together with
                // searchQuery.
                data.params?.forEach { param ->
                    val value = try {
                        (param.value2 ?: "0").toDouble()
                    } catch (e: Exception) {
                        0.0
                    }
                    val percent = value.calculatePercent(data.categoryTotal)
                    param.unit = getString(R.string.price_percent_pattern).format(
                        contentViewModel.searchQuery,
                        percent
                    )
                }

                // item type 1 is the statistic chart
                val chartItem = contentAdapter?.getPositions(1)
                // If getPositions returns null, this test fails and the else branch updates the
                // item at the fallback position 1. Otherwise, with no chart item yet, a new one is
                // appended. If a chart item exists, the first one is updated in place and rebound.
                if (chartItem?.isEmpty() == true) {
                    contentAdapter?.addItem(
                        BarChartModel(
                            data,
                            contentViewModel.defaultName
                        )
                    )
                } else {
                    (contentAdapter?.getPositions(1)
                        ?.get(0) ?: 1).let { position ->
                        (contentAdapter?.getItemAt(position) as BarChartModel?)?.update(data)
                        contentAdapter?.notifyItemChanged(position)
                    }
                }

                refreshPending = false
                // When the flag is false the table is not loaded; the state is reset and the flag
                // set, so the next successful type result loads the table.
                if (isFirstTime) {
                    contentViewModel.loadTable()
                } else {
                    resetState()
                    isFirstTime = true
                }
            }
            if (it is RequestError) {
                val error = it.error
                hidePreloader(binding.preloaderContainer)
                // The retry shows the preloader again and repeats the same OTHER request that
                // reloadData makes.
                showErrorState {
                    showPreloader(binding.preloaderContainer)
                    contentViewModel.loadType(SpendingType.OTHER)
                }
            }
        })
        contentViewModel.tableLive.observe(viewLifecycleOwner, Observer {
            if (it is Loading) resetActivityUi()
            if (it is Success) {
                // The data pairs the spendings with a reset flag. The first result adds the
                // summary item even when the list is empty. Later results reach the renderer only
                // when non-empty, so an empty result keeps the previous spendings.
                val (data, reset) = it.data
                // item type 2 is the spendings summary
                if (contentAdapter?.getPositions(2)
                        ?.isNotEmpty() != true
                ) {
                    contentAdapter?.addItem(SpendingsModel(data))
                } else {
                    if (data.isNotEmpty()) {
                        summaryRenderer?.setSpendings(data)
                    }
                }
                if (reset) {
                    summaryRenderer?.release()
                }
            }
            if (it is RequestError) {
                val error = it.error
                summaryRenderer?.release()
            }
            // Runs after every emission, Loading included.
            hidePreloader(binding.preloaderContainer)
        })
    }

    override fun onPositionChanged(position: Int) {
        // Reloads only the table for the newly selected position; the chart stays as it is.
        contentViewModel.loadTable(position)
    }

    override fun trackStatisticEvent(position: Long, type: SpendingType) {
        analytics.sendEventsAsync(
            listOf(
                ExpenseDetailsClickEvent(
                    contentViewModel.statistic?.engineId ?: 0,
                    "Statistics",
                    contentViewModel.rangeLabel
                ),
                AfGoStatisticEvent(3)
            )
        )
        // With a null listener nothing is forwarded and the !! is not evaluated; otherwise a
        // statistic must already be loaded.
        listener?.trackStatistic(position, contentViewModel.statistic!!)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTv.apply {
            text = getString(R.string.statistic_other_spending_title)
        }
        // The view model type is set to OTHER, the same type the adapter is built for and that
        // reloadData requests.
        contentViewModel.type = SpendingType.OTHER
        analytics.sendEvent(StatisticOtherFragment())
        initContentAdapter(SpendingType.OTHER)
    }

    companion object {
        /**
         * Creates the fragment without arguments, so car, periodStart and periodEnd stay null
         * unless arguments are set later.
         */
        fun newInstance(): DalnoTixFragment =
            DalnoTixFragment()
    }
}

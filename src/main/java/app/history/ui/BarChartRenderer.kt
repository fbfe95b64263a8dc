/*
 * Draws a chart configuration as a horizontal bar chart row with a period label and a total.
 * bindModel fills a new ChartItemsAdapter from the BarData entries and scrolls to the end. With no
 * data it shows a zero total and blank bars for the last four months up to now. bindPeriodLabels
 * turns epoch-second bounds into month-year text, and uses a range counted back from now when both
 * bounds are zero.
 */
package app.history.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.ui.utils.renderer_adapter.ViewRenderer
import app.chart.ChartConfig
import app.club.adapters.ChartItemsAdapter
import app.holders.ChartViewHolder
import app.dravefen.DraveFenScreen
import app.model.BarData
import app.util.inflateView
import app.util.dpToPx
import de.lanvivex.club.R
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class BarChartRenderer(
	viewType: Int,
	private val context: Context,
	private val listener: DraveFenScreen
) : ViewRenderer<ChartConfig, ChartViewHolder>(viewType, context) {

	private var adapter: ChartItemsAdapter? = null
	private var currentHolder: ChartViewHolder? = null

	/**
	 * Both bounds are read as UTC months. If they format to the same text, such as two dates in
	 * one month, the label shows that single month; otherwise both go into the period pattern
	 * string.
	 */
	private fun bindPeriodLabels(holder: ChartViewHolder, start: Long, end: Long) {
		val (startDate, endDate) = if (start == 0L && end == 0L) {
			val nodeFormat = DateTimeFormatter.ofPattern("MMMM yyyy")
			val date4monthsAgo = Instant.now().atZone(ZoneOffset.UTC).minusMonths(4).format(nodeFormat)
			val nowStr = Instant.now().atZone(ZoneOffset.UTC).format(nodeFormat)
			date4monthsAgo to nowStr
		} else {
			val nodeFormat = DateTimeFormatter.ofPattern("MMMM yyyy")
			val startStr = Instant.ofEpochSecond(start).atZone(ZoneId.of("UTC"))
				.toLocalDate().format(nodeFormat)
			val endStr = Instant.ofEpochSecond(end).atZone(ZoneId.of("UTC"))
				.toLocalDate().format(nodeFormat)
			startStr to endStr
		}

		if (startDate == endDate) {
			holder.binding.periodLabel.text = startDate
		} else {
			val string = context.resources.getString(R.string.statistic_period_pattern)
			val result = String.format(string, startDate, endDate)
			holder.binding.periodLabel.text = result
		}
	}

	/**
	 * Each bind sets a new layout manager and a new adapter, so nothing from an earlier bind is
	 * reused.
	 */
	override fun bindModel(model: ChartConfig, holder: ChartViewHolder) {
		super.bindModel(model, holder)
		currentHolder = holder
		holder.binding.title.text = model.distanceUnits
		holder.binding.chartRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
		adapter = ChartItemsAdapter(arrayListOf(), dpToPx(64), 0, model.distanceUnits).also {
			holder.binding.chartRv.adapter = it
		}

		if (model.chartData.isNotEmpty()) {
			val firstDate = model.chartData.filterIsInstance<BarData>()[0].date
			val lastDate = model.chartData.lastOrNull { it is BarData } as BarData
			bindPeriodLabels(holder, firstDate, lastDate.date)
			// The total sums every bar height, while the adapter is given the tallest one. For
			// example, heights 3, 7 and 5 show a total of 15 and pass 7 to setTotal.
			val totalMileage = model.chartData.filterIsInstance<BarData>().sumOf { it.barHeight }
			holder.binding.total.text = totalMileage.toString()
			val maxMileage = model.chartData.filterIsInstance<BarData>().maxByOrNull { it.barHeight }?.barHeight ?: 0
			adapter?.setTotal(maxMileage)
			adapter?.replaceItems(model.chartData)
			// This scrolls to the last entry, the same one the end of the period label came from.
			holder.binding.chartRv.scrollToPosition(model.chartData.lastIndex)
		} else {
			bindPeriodLabels(holder, 0, 0)
			holder.binding.total.text = "0"
			// Empty bars from four months ago up to the current month
			val now = Instant.now().atZone(ZoneOffset.UTC)
			var date = now.minusMonths(4)
			val emptyData = arrayListOf<BarData>()
			// Adds one bar per month while the stepped date is not past now. isCurrentMonth is set
			// only where the stepped date falls in the same year and month as now.
			do {
				val empty = BarData(
					barHeight = 0,
					xLabel = date.month.getDisplayName(TextStyle.FULL, Locale.getDefault()),
					topLabel = "0",
					isCurrentMonth = date.year == now.year && date.month == now.month
				)
				emptyData.add(empty)
				// Stepping one month at a time from four months back gives five bars. The fifth
				// falls in now's month and is the only one marked current.
				date = date.plusMonths(1)
			} while (date <= now)
			adapter?.replaceItems(emptyData)
		}
	}

	override fun createViewHolder(parent: ViewGroup): ChartViewHolder {
		val view = parent.inflateView(R.layout.mileage_history_barchart_item)
		return ChartViewHolder(view)
	}

}

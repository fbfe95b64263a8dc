/*
 * Renders the statistics chart card in a RecyclerView row. Each bind reads the listener's date
 * range and period, builds the period title and a StatisticItemsBuilder, feeds that builder's
 * entries to a horizontal bar adapter, then fills the total, the zero-spending warning, the month
 * and week tabs and a two-column parameter grid. bindPeriodTitle must run before updateChart,
 * because updateChart takes its entries from the builder stored in dateRange. The collapsed flag
 * is shared state: updateChart clears it, the zero-total branch sets it again, and
 * bindStatisticList reads it to decide on the "view all" link. User actions go back through
 * StatisticListener, and setStatisticParams later swaps the grid rows without a rebind.
 */
package app.statistic.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.core.AnalyticsManager
import analytics.events.PopupExtraOilEvent
import analytics.events.StatisticsExpensesViewMoreEvent
import app.club.adapters.ChartItemsAdapter
import app.dialog.DialogFactory
import app.model.BarData
import app.model.ParamType
import app.model.ParticularStatisticItem
import app.model.ParticularStatisticParams
import app.model.SpendingType
import app.statistics.StatisticsAdapter
import app.util.GridDividerDecoration
import app.util.formatDate
import app.util.reformatDate
import app.util.dpToPx
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.statistic_particular.StatisticItemsBuilder
import de.lanvivex.club.ui.screens.statistic_particular.StatisticListener
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularVM
import de.lanvivex.club.ui.utils.renderer_adapter.ViewRenderer
import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import viewholders.BarChartViewHolder

/**
 * The fields are overwritten on every bindModel call, so the adapters and flags held here belong
 * to the most recent bind.
 */
class BarChartDelegate(
    private val viewType: Int,
    val ctx: Context,
    private val distanceUnits: String,
    private val spendingType: SpendingType,
    val analytics: AnalyticsManager,
    private val rendererLsn: StatisticListener
) : ViewRenderer<ItemModel, RecyclerView.ViewHolder>(viewType, ctx) {

    /**
     * Grid adapter made by bindStatisticList; it stays null until a bind reaches a non-empty
     * parameter list, and until then setStatisticParams has no effect.
     */
    private var adapter: StatisticsAdapter? = null
    private var items = mutableListOf<ParticularStatisticParams>()
    private var expanded = false
    /**
     * Read by bindStatisticList; updateChart sets it to false, and the zero-total branch of
     * bindModel sets it back to true.
     */
    private var collapsed = true

    private var barAdapter: ChartItemsAdapter? = null
    /**
     * Set by bindPeriodTitle; while it is null, updateChart shows an empty chart with a total of
     * 0.
     */
    private var dateRange: StatisticItemsBuilder? = null

    /**
     * The casts throw ClassCastException if this renderer is handed a model or holder of another
     * type.
     */
    override fun bindModel(item: ItemModel, holder: RecyclerView.ViewHolder) {
        val model = item as BarChartModel
        val holderBinding = holder as BarChartViewHolder
        bindModel(model, holderBinding)
    }

    fun bindModel(model: BarChartModel, holder: BarChartViewHolder) {
        super.bindModel(model, holder)

        val barModel = model.chartStatistic
        expanded = model.isExpanded
        // A new list, separate from the model's own list, but the parameter objects are shared and
        // bindStatisticList may change their unit.
        items = model.chartStatistic.params.toMutableList()

        holder.binding.periodTv.setOnClickListener { rendererLsn.onPeriodClick() }

        holder.binding.chartRv.apply {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            // A new bar adapter is made on every bind and starts empty; updateChart fills it a few
            // lines below.
            barAdapter = ChartItemsAdapter(mutableListOf(), dpToPx(64), 0)

            adapter = barAdapter
        }
        // Must come before updateChart, which reads the StatisticItemsBuilder stored here. Only
        // the first statistic's date is used, as the start of a range built when the listener has
        // none.
        bindPeriodTitle(holder, barModel.statistic.firstOrNull()?.date)
        updateChart(holder, barModel.statistic)
        // No data for an unset or single-month range: show a zero total
        if (barModel.statistic.isEmpty()
            && ((rendererLsn.getDateFrom().isNullOrEmpty() && rendererLsn.getDateTo().isNullOrEmpty())
                    || rendererLsn.getDateFrom()?.formatDate(
                        "yyyy-MM-dd",
                        "yyyyMM"
                    ) == rendererLsn.getDateTo()
                ?.formatDate("yyyy-MM-dd", "yyyyMM"))
        ) {
            collapsed = true
            holder.binding.valueTv.text = "0"
            holder.binding.zeroSpendingWarnCl.visibility = View.GONE
        } else {
            // Uses the default locale, so 12.5 shows as "12.50" or "12,50". The warning visibility
            // is only computed in this branch; the other branch hides it.
            holder.binding.valueTv.text = String.format("%.2f", barModel.categoryTotal)
            // Shown only when the listener reports no earlier dismissal and the model flags zero
            // spendings.
            holder.binding.zeroSpendingWarnCl.visibility =
                if (!rendererLsn.isZeroSpendingWarningDismissed() && barModel.hasZeroSpendings) View.VISIBLE
                else View.GONE
        }

        // Hides the warning at once and tells the listener, which is what later binds consult
        // through isZeroSpendingWarningDismissed.
        holder.binding.dismissBtn.setOnClickListener {
            holder.binding.zeroSpendingWarnCl.visibility = View.GONE
            rendererLsn.onZeroSpendingWarningDismiss()
        }

        holder.binding.rangeTv.text = rendererLsn.getRangeTitle()
        val monthTab = holder.binding.monthTab
        // The tab state is set twice from getPeriod. For MONTH or WEEK both checks agree; for any
        // other period the second check leaves the month tab active.
        if (rendererLsn.getPeriod() == StatisticParticularVM.Period.MONTH) selectMonthTab(holder)
        else selectWeekTab(holder)

        monthTab.setOnClickListener {
            // Ignores taps on the tab that is already active and taps made while loading, so
            // onPeriodChanged fires only on an actual switch.
            if (monthTab.isActivated || rendererLsn.isLoading()) return@setOnClickListener

            selectMonthTab(holder)
            // Typefaces change only on a tap; binding leaves whatever typeface the tabs already
            // had.
            monthTab.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            holder.binding.weekTab.typeface = Typeface.SANS_SERIF

            rendererLsn.onPeriodChanged(StatisticParticularVM.Period.MONTH)
        }
        val weekTab = holder.binding.weekTab
        if (rendererLsn.getPeriod() == StatisticParticularVM.Period.WEEK) selectWeekTab(holder)
        else selectMonthTab(holder)

        weekTab.setOnClickListener {
            if (weekTab.isActivated || rendererLsn.isLoading()) return@setOnClickListener

            selectWeekTab(holder)
            weekTab.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            holder.binding.monthTab.typeface = Typeface.SANS_SERIF

            rendererLsn.onPeriodChanged(StatisticParticularVM.Period.WEEK)
        }

        // Runs after collapsed has its final value for this bind, which decides whether "view all"
        // appears.
        bindStatisticList(holder, items)

        // Called last, once every part of the card has been bound.
        rendererLsn.onChartBound()
    }

    override fun createViewHolder(group: ViewGroup): BarChartViewHolder {
        val view =
            LayoutInflater.from(ctx).inflate(
                R.layout.particular_statistic_barchart_item, group, false
            )
        return BarChartViewHolder(view)
    }

    private fun updateChart(holder: BarChartViewHolder, list: List<ParticularStatisticItem>) {
        // Cleared on every chart update; bindModel may set it back to true right after this
        // returns.
        collapsed = false

        // With no builder the entries are null, which leads to a total of 0, an empty bar list and
        // a scroll to position 0.
        val entries = dateRange?.buildEntries(list, rendererLsn.getPeriod())

        // Only BarData entries count toward the total; other entry types are skipped. For bar
        // heights 3, 7 and 5 the total passed to the adapter is 7, and with no bars it is 0.
        val maxBarValue =
            entries?.mapNotNull { it as? BarData }?.maxByOrNull { it.barHeight }?.barHeight ?: 0

        barAdapter?.setTotal(maxBarValue)
        barAdapter?.replaceItems(entries ?: arrayListOf())
        holder.binding.chartRv.scrollToPosition(entries?.lastIndex ?: 0)
    }

    private fun bindStatisticList(
        holder: BarChartViewHolder,
        list: List<ParticularStatisticParams>
    ) {
        // Rows with a null value2 are dropped. Distance rows get their unit label set to
        // distanceUnits in place, so the shared parameter objects change, not copies.
        val filteredList = mutableListOf<ParticularStatisticParams>()
        list.forEach {
            if (it.value2 != null) {
                if (it.getType() == ParamType.DISTANCE && it.unit != distanceUnits) it.unit =
                    distanceUnits
                filteredList.add(it)
            }
        }

        // Returns before the list is shown, and hides statisticInfoRv as well.
        if (filteredList.isEmpty()) {
            holder.binding.statisticInfoRv.visibility = View.GONE
            holder.binding.recyclerBorderTopV.visibility = View.GONE
            holder.binding.statisticInfoTv.visibility = View.GONE
            holder.binding.viewAllTv.visibility = View.GONE
            holder.binding.recyclerBorderBottomV.visibility = View.GONE
            return
        }

        // Shows "view all" only for more than 4 params while not collapsed. Otherwise it is
        // hidden here; its click handler also hides it.
        if (filteredList.size > 4 && !collapsed) {
            holder.binding.viewAllTv.visibility = View.VISIBLE
            holder.binding.recyclerBorderBottomV.visibility = View.VISIBLE
        } else {
            holder.binding.viewAllTv.visibility = View.GONE
            holder.binding.recyclerBorderBottomV.visibility = View.GONE
        }

        // The callback logs PopupExtraOilEvent and shows a one-button warning dialog; when it is
        // invoked is decided inside StatisticsAdapter.
        adapter = StatisticsAdapter(filteredList) {
            analytics.sendEvent(PopupExtraOilEvent())
            DialogFactory.createOneButtonDialog(
                ctx,
                ctx.resources.getString(R.string.statistic_warning_much_topup_info_title),
                ctx.resources.getString(R.string.statistic_warning_much_topup_info_message),
                R.drawable.ic_warning_red,
                ctx.resources.getString(R.string.datechoice_button_ok),
                buttonColor = R.color.colorRed
            ).show()
        }
        holder.binding.statisticInfoRv.apply {
            visibility = View.VISIBLE
            // A reused RecyclerView keeps its decorations across binds, so the divider is added
            // only when none is present; adding it on each bind would stack dividers.
            if (itemDecorationCount == 0) addItemDecoration(GridDividerDecoration(ctx))
            layoutManager = GridLayoutManager(ctx, 2, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            // Qualified to pick the delegate's field, since inside apply a bare adapter refers to
            // the RecyclerView's own property.
            adapter = this@BarChartDelegate.adapter
        }

        holder.binding.viewAllTv.setOnClickListener {
            // The event carries the selected car's engineId, or 0 when no car is selected, and the
            // spending type name in lower case.
            analytics.sendEvent(
                StatisticsExpensesViewMoreEvent(
                    rendererLsn.getSelectedCar()?.engineId ?: 0L,
                    spendingType.name.lowercase()
                )
            )
            it.visibility = View.GONE
            holder.binding.recyclerBorderBottomV.visibility = View.GONE
            // Expansion is held by the grid adapter, and each bind builds a new one, so the
            // expanded state is not carried over to the next bind.
            adapter?.setExpanded(true)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Works out the range in two forms: yyyy-MM-dd strings for the StatisticItemsBuilder and
     * month-name labels for periodTv. With no range from the listener it builds one; otherwise it
     * reformats the listener's dates.
     */
    private fun bindPeriodTitle(holder: BarChartViewHolder, date: String?) {
        val dateFrom: String?
        val dateTo: String?

        val from: String?
        val to: String?

        if ((rendererLsn.getDateFrom() == null && rendererLsn.getDateTo() == null)) {
            // With data but no range, the range runs from the first day of the first statistic's
            // month to today in UTC. In WEEK mode the date is split on a space and its first part
            // must parse as yyyy-MM, or YearMonth.parse throws.
            if (date != null) {
                val monthFirst =
                    if (rendererLsn.getPeriod() == StatisticParticularVM.Period.WEEK) date.split(" ")[0]
                    else date
                val firstDay =
                    YearMonth.parse(monthFirst, DateTimeFormatter.ofPattern("yyyy-MM")).atDay(1)

                from = firstDay.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
                dateFrom = firstDay.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                val now = Instant.now().atZone(ZoneOffset.UTC)

                dateTo = LocalDate.from(now)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                to = LocalDate.from(now)
                    .format(DateTimeFormatter.ofPattern("MMMM yyyy"))

            } else {
                // Without data or a range, the range runs from one month ago to now in UTC, and
                // both labels carry day, month name and year.
                val current = Instant.now().atZone(ZoneOffset.UTC).minusMonths(1)
                from = current.format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
                dateFrom = current.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

                val now = Instant.now().atZone(ZoneOffset.UTC)
                val validToFormat = LocalDate.from(now)
                dateTo = validToFormat.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                to = validToFormat.format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
            }
        } else {
            // A listener range is passed to the builder unchanged; only the labels are reformatted
            // from yyyy-MM to month name and year. If just one of the two dates is set, the other
            // label is null.
            dateFrom = rendererLsn.getDateFrom()
            dateTo = rendererLsn.getDateTo()

            from = rendererLsn.getDateFrom()?.reformatDate(
                "yyyy-MM",
                "MMMM yyyy"
            )
            to = rendererLsn.getDateTo()?.reformatDate(
                "yyyy-MM",
                "MMMM yyyy"
            )
        }

        // Equal labels, such as a range inside one month, are shown once; otherwise both fill the
        // statistic_period_pattern string.
        if (from == to) holder.binding.periodTv.text =
            from
        else holder.binding.periodTv.text = String.format(
            ctx.resources
                .getString(R.string.statistic_period_pattern), from, to
        )

        // Replaced on every bind, so the chart built next uses the range worked out here.
        dateRange = StatisticItemsBuilder(ctx, dateFrom, dateTo)
    }

    /**
     * Marks the month tab active in white and the week tab inactive in colorOrangeSecondary;
     * selectWeekTab is its mirror image.
     */
    private fun selectMonthTab(holder: BarChartViewHolder) {
        holder.binding.monthTab.isActivated = true
        holder.binding.weekTab.isActivated = false
        holder.binding.monthTab.setTextColor(Color.WHITE)
        holder.binding.weekTab.setTextColor(
            ContextCompat.getColor(
                holder.binding.weekTab.context,
                R.color.colorOrangeSecondary
            )
        )
    }

    private fun selectWeekTab(holder: BarChartViewHolder) {
        holder.binding.weekTab.isActivated = true
        holder.binding.monthTab.isActivated = false
        holder.binding.weekTab.setTextColor(Color.WHITE)
        holder.binding.monthTab.setTextColor(
            ContextCompat.getColor(
                holder.binding.monthTab.context,
                R.color.colorOrangeSecondary
            )
        )
    }

    /**
     * Applies the same value2 filter and unit relabelling as bindStatisticList, then replaces the
     * rows of the existing grid adapter. Before any grid has been built, the adapter is null and
     * the call does nothing.
     */
    fun setStatisticParams(statisticParams: List<ParticularStatisticParams>) {
        val list = mutableListOf<ParticularStatisticParams>()
        statisticParams.forEach {
            if (it.value2 != null) {
                if (it.getType() == ParamType.DISTANCE && it.unit != distanceUnits) it.unit =
                    distanceUnits
                list.add(it)
            }
        }

        adapter?.setItems(list)
        adapter?.notifyDataSetChanged()
    }
}

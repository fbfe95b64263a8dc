/*
 * Turns per-period statistic items into a flat list of chart rows for the months from periodStart
 * to periodEnd, both included. In weekly mode each month gives one bar per aligned week, preceded
 * by a year-and-month label when the month changes. Otherwise each month gives one bar, and a year
 * label appears when the year changes. Months or weeks without data still get a zero bar, so the
 * axis has no gaps.
 */
package de.lanvivex.club.ui.screens.statistic_particular

import android.content.Context
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularVM.Period as Period2
import app.model.BarData
import app.model.LabelItem
import app.model.ParticularStatisticItem
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoField
import java.util.Locale

class StatisticItemsBuilder(
    private val context: Context,
    private var periodStart: String?,
    private var periodEnd: String?
) {

    /**
     * The week count is the aligned week of the last day shown, with days 1–7 as week 1. A 31-day
     * month gives 5 weeks, a 28-day February gives 4, and the current month on its 10th day gives
     * 2.
     */
    private fun createWeeklyEntries(
        list: List<ParticularStatisticItem>,
        yearMonth: YearMonth,
        isCurrentMonth: Boolean
    ): List<BarData> {
        val lastDay =
            if (isCurrentMonth) {
                LocalDate.now()
            } else {
                yearMonth.atEndOfMonth()
            }
        val weeksInMonth = lastDay.get(ChronoField.ALIGNED_WEEK_OF_MONTH)
        val weeks = mutableListOf<BarData>()
        (1..weeksInMonth).forEach {
            weeks.add(
                BarData(
                    barHeight = 0,
                    xLabel = String.format(context.getString(R.string.period_statistic_week_title), it),
                    topLabel = "0"
                )
            )
        }
        // the second part of the date is the 1-based week number
        list.forEach { item ->
            weeks[item.date.split(" ")[1].toInt() - 1].let { week ->
                week.barHeight = item.value.toInt()
                // Bar height truncates toward zero and the label is floored, so a value of 12.7
                // gives height 12 and label "12". A week number outside 1..weeksInMonth throws
                // IndexOutOfBoundsException.
                week.topLabel = item.value.setScale(0, RoundingMode.FLOOR).toString()
            }
        }
        return weeks
    }

    fun buildEntries(
        statistic: List<ParticularStatisticItem>,
        dateFormat: Period2,
    ): List<Any> {
        val list = mutableListOf<Any>()
        // With no start, the range opens at the previous month; with no end, it closes at the
        // current one. Given bounds must be yyyy-MM-dd, and only the year and month are kept.
        var firstMonth = if (periodStart.isNullOrEmpty()) {
            YearMonth.now().minusMonths(1)
        } else {
            YearMonth.parse(periodStart, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        }
        val lastMonth = if (periodEnd.isNullOrEmpty()) {
            YearMonth.now()
        } else {
            YearMonth.parse(periodEnd, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        }
        // Both trackers start from the first month, so that month gets no label in either mode; in
        // weekly mode a November-to-January range labels only December and January.
        var currentYear = firstMonth.year
        var lastAddedMonth = firstMonth.monthValue
        val currentMonth = YearMonth.now()
        while (!firstMonth.isAfter(lastMonth)) {
            if (dateFormat == Period2.WEEK) {
                if (firstMonth.year != currentYear || (firstMonth.monthValue != lastAddedMonth && firstMonth.year == currentYear)) {
                    list.add(
                        LabelItem(
                            "${firstMonth.year} ${
                                firstMonth.month.getDisplayName(
                                    TextStyle.FULL, Locale.getDefault()
                                )
                            }"
                        )
                    )
                    currentYear = firstMonth.year
                    lastAddedMonth = firstMonth.monthValue
                }
                // Items are matched on the yyyy-MM part before the first space, and items for any
                // other month are skipped.
                val item = statistic.filter {
                    val month = YearMonth.parse(
                        it.date.split(" ")[0],
                        DateTimeFormatter.ofPattern("yyyy-MM")
                    )
                    month.year == firstMonth.year && month.monthValue == firstMonth.monthValue
                }
                // The current month ends at today's week rather than at the end of the month.
                val isCurrentMonth =
                    firstMonth.monthValue == currentMonth.monthValue && firstMonth.year == currentMonth.year
                list.addAll(
                    createWeeklyEntries(
                        item.toList(),
                        firstMonth,
                        isCurrentMonth
                    )
                )
                firstMonth.plusMonths(1)
            } else {
                if (firstMonth.year != currentYear) {
                    list.add(LabelItem("${firstMonth.year}"))
                    currentYear = firstMonth.year
                }
                // Monthly items must be exactly yyyy-MM. Only the first match per month is used,
                // so duplicates are ignored.
                val foundItem = statistic.find {
                    val date = YearMonth.parse(it.date, DateTimeFormatter.ofPattern("yyyy-MM"))
                    date.year == firstMonth.year && date.monthValue == firstMonth.monthValue
                }
                if (foundItem != null) {
                    list.add(
                        BarData(
                            barHeight = foundItem.value.toInt(),
                            xLabel = firstMonth.month.getDisplayName(
                                TextStyle.FULL, Locale.getDefault()
                            ),
                            topLabel = foundItem.value.setScale(0, RoundingMode.FLOOR).toString()
                        )
                    )
                } else {
                    list.add(
                        BarData(
                            barHeight = 0,
                            xLabel = firstMonth.month.getDisplayName(
                                TextStyle.FULL, Locale.getDefault()
                            ),
                            topLabel = "0"
                        )
                    )
                }
            }
            // If the start month is after the end month, the loop never runs and the list is
            // empty.
            firstMonth = firstMonth.plusMonths(1)
        }
        return list
    }
}

/*
 * Converts mileage readings between remote, database and app models and prepares them for display
 * as a list and as a monthly bar chart. toMileageChartEntries pairs each reading with its increase
 * over the one before, newest first. groupByMonth sums those increases per calendar month and
 * relies on addEmptyMonths to insert zero bars for months without readings and labels where the
 * year changes. No state is kept between calls, and groupByMonth returns BarData and LabelItem
 * objects mixed in display order.
 */
package de.lanvivex.club.domain.mappers

import app.db.DraveFenDb
import app.model.BarData
import app.model.LabelItem
import app.model.DraveFen
import app.model.DraveFenItemView
import app.util.formatTimestampGerman
import de.lanvivex.club.data.models.remote.DraveFenAPI
import de.lanvivex.club.data.models.remote.UpdateMileageRequest
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale

object MileageMapper {

    // Adds empty bars for the months between the given month and [date], with year labels if requested
    private fun addEmptyMonths(list: MutableList<Any?>, date: LocalDate, month: Int, year: Int, withLabels: Boolean) {
        // Counting starts one month after (month, year) and stops before the month of date, which
        // must lie later or the loop never ends; e.g. month 10 of year Y with date in February of
        // Y+1 and labels yields November, December, label Y+1, January.
        var monthCounter = if (month != 12) month + 1 else 1
        var yearCounter = if (month != 12) year else year + 1
        // Starting from December the year turns before the first filler, so its label goes in
        // first.
        if (month == 12 && withLabels) {
            list.add(LabelItem(yearCounter.toString()))
        }
        while (monthCounter != date.monthValue || yearCounter != date.year) {
            val monthTitle = Month.of(monthCounter).getDisplayName(TextStyle.FULL, Locale.getDefault())

            list.add(BarData(0, monthTitle, "0"))

            if (monthCounter == 12) {
                monthCounter = 1
                yearCounter += 1

                if (withLabels) {
                    list.add(LabelItem(yearCounter.toString()))
                }
            } else {
                monthCounter += 1
            }
        }
    }

    /**
     * Readings are ordered newest first and each diff is the reading minus the next older one,
     * while the oldest keeps its full mileage as diff; e.g. readings 1000, 1500, 1800 from oldest
     * to newest give 1800 with diff 300, 1500 with 500 and 1000 with 1000.
     */
    fun toMileageChartEntries(dbs: List<DraveFenDb>): List<DraveFenItemView> {
        val items = mutableListOf<DraveFenItemView>()
        val mileageChartValues: List<DraveFenDb> = dbs.sortedByDescending { it.datetime }

        mileageChartValues.forEachIndexed { index, u ->
            val difference = if (index == mileageChartValues.lastIndex) {
                u.mileage
            } else {
                u.mileage - mileageChartValues[index + 1].mileage
            }

            items.add(
                DraveFenItemView(
                    id = u.id,
                    serverId = u.serverId,
                    carId = u.carId,
                    date = u.datetime.formatTimestampGerman(),
                    mileage = u.mileage,
                    diff = difference
                )
            )
        }

        return items
    }

    fun toMileageEntry(db: DraveFenDb): DraveFen = DraveFen(
        id = db.id,
        serverId = db.serverId,
        carId = db.carId,
        datetime = db.datetime,
        mileage = db.mileage
    )

    /**
     * Both ids are negative values read from the clock in two separate calls, so they can differ
     * by a millisecond.
     */
    fun newDbEntry(carId: Long, mileage: Int, datetime: Long) = DraveFenDb(
        id = -System.currentTimeMillis(),
        serverId = -System.currentTimeMillis(),
        carId = carId,
        datetime = datetime,
        mileage = mileage
    )

    /**
     * The remote id serves as both the local and the server id.
     */
    fun fromRemote(carId: Long, remote: DraveFenAPI): DraveFenDb = DraveFenDb(
        id = remote.id,
        serverId = remote.id,
        carId = carId,
        datetime = remote.createdAt,
        mileage = remote.mileage
    )

    fun toUpdateRequest(db: DraveFenDb) = UpdateMileageRequest(
        mileage = db.mileage,
        date = db.datetime,
        from = db.from
    )

    // Builds monthly bars of the mileage increase, with empty months and year labels in between
    fun groupByMonth(dbList: List<DraveFenDb>): List<Any?> {
        val result = mutableListOf<Any?>()
        val items: List<DraveFenDb> = dbList.sortedBy { it.datetime }
        // previousDate, month, year and monthTitle describe the previous reading and are seeded
        // from the first one, so index 0 always takes the same-month branch.
        var previousDate = 0L
        var month = 0
        var year = 0
        var sumMileage = 0
        var monthTitle = ""
        var barData: BarData? = null
        val currentDate = LocalDate.now()

        items.forEachIndexed { index, u ->
            val difference = if (index == 0) {
                0
            } else {
                u.mileage - items[index - 1].mileage
            }

            // Readings are bucketed by their UTC date, while isCurrentMonth compares against
            // today's date in the device zone.
            val currentItemDate = Instant.ofEpochSecond(u.datetime).atZone(ZoneId.of("UTC")).toLocalDate()

            if (index == 0) {
                previousDate = u.datetime
                year = currentItemDate.year
                month = currentItemDate.monthValue
                monthTitle = currentItemDate.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            }

            if (year == currentItemDate.year) {
                if (month == currentItemDate.monthValue) {
                    // barData is null only for the first reading, whose difference is 0, so the
                    // first bar starts at 0.
                    if (barData == null) {
                        barData = BarData(
                            barHeight = sumMileage + difference,
                            xLabel = monthTitle,
                            topLabel = (sumMileage + difference).toString(),
                            date = previousDate,
                            isCurrentMonth = (currentDate.monthValue == currentItemDate.monthValue && currentDate.year == currentItemDate.year)
                        )
                    } else {
                        barData?.let {
                            it.xLabel = monthTitle
                            it.barHeight += difference
                            it.topLabel = it.barHeight.toString()
                            // The bar's date follows the latest reading in its month.
                            it.date = u.datetime

                            it.isCurrentMonth = currentDate.monthValue == currentItemDate.monthValue && currentDate.year == currentItemDate.year
                        }
                    }

                    // A bar is appended only when the next month starts or after the last reading,
                    // so the open bar is not lost at the end.
                    if (index == items.lastIndex) {
                        result.add(barData)
                    }

                    sumMileage = 0
                } else {
                    barData?.let {
                        result.add(it)
                        sumMileage = difference
                    }

                    // Within one year a gap of more than one month is filled with zero bars,
                    // without labels since the year stays the same.
                    if (month != currentItemDate.monthValue - 1) {
                        addEmptyMonths(result, currentItemDate, month, year, false)
                    }

                    val currentMonth = currentItemDate.month

                    val monthName = currentMonth.getDisplayName(TextStyle.FULL, Locale.getDefault())

                    barData = BarData(
                        barHeight = difference,
                        xLabel = monthName,
                        topLabel = difference.toString(),
                        date = u.datetime,
                        isCurrentMonth = currentDate.monthValue == currentItemDate.monthValue && currentDate.year == currentItemDate.year
                    )

                    if (index == items.lastIndex) {
                        result.add(barData)
                    }
                }
            } else {
                // Across a year boundary the finished bar is appended before any filler and label,
                // and the new bar only after them, either here at the end or when the next month
                // starts.
                barData?.let {
                    result.add(it)

                    val currentMonth = currentItemDate.month

                    val monthName = currentMonth.getDisplayName(TextStyle.FULL, Locale.getDefault())

                    barData = BarData(
                        barHeight = difference,
                        xLabel = monthName,
                        topLabel = difference.toString(),
                        date = u.datetime,
                        isCurrentMonth = currentDate.monthValue == currentItemDate.monthValue && currentDate.year == currentItemDate.year
                    )
                }

                // For a January directly after December only the label is needed. Otherwise filler
                // bars run from after the previous month into the new year, with the label placed
                // where December wraps.
                if (currentItemDate.monthValue != 1 || month != 12 || currentItemDate.year != year + 1) {
                    addEmptyMonths(result, currentItemDate, month, year, true)
                } else {
                    result.add(LabelItem(currentItemDate.year.toString()))
                }

                barData?.let {
                    if (index == items.lastIndex) {
                        result.add(it)
                    }
                }
            }

            // These updates must come last so the next reading is compared with this one.
            previousDate = u.datetime
            year = currentItemDate.year
            month = currentItemDate.monthValue

            monthTitle = currentItemDate.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
        }

        return result
    }

    /**
     * Same mapping as fromRemote, but it produces the app model directly.
     */
    fun fromRemoteEntry(carId: Long, remote: DraveFenAPI): DraveFen = DraveFen(
        id = remote.id,
        serverId = remote.id,
        carId = carId,
        datetime = remote.createdAt,
        mileage = remote.mileage
    )
}

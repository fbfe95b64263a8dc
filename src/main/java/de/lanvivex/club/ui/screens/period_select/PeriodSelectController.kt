/*
 * Drives a month-grid period picker on top of the view model's cache, which maps yyyyMM integers
 * to ItemMonth entries. addYear inflates one year layout and binds its twelve buttons, tagging
 * each with its yyyyMM key and storing an ItemMonth under that key. A click toggles the item's
 * pressed flag and then runs updateSelection, updateSelectButton and updateMonthButtons in that
 * order, so the flags are final before anything is repainted. The start and end of the range come
 * from walking the cache in its iteration order, so the range is contiguous only if that order
 * follows the month keys. The views, analytics and view model must be set before addYear, because
 * binding reads them.
 */
package de.lanvivex.club.ui.screens.period_select

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import analytics.core.AnalyticsManager
import analytics.events.DateFilterDeselectEvent
import analytics.events.DateFilterMonthEvent
import analytics.events.DateFilterPeriodEvent
import app.model.Car
import app.util.ViewUtils
import app.util.formatTimestampAsInt
import app.util.parseIntOrZero
import app.util.reformatDate
import de.lanvivex.club.R
import java.util.Calendar

class PeriodSelectController {

    /**
     * When null, no month is registered or restored, since every cache access goes through a safe
     * call.
     */
    private var viewModel: PeriodSelectVM? = null

    private var startDate: Long = 0
    private var endDate: Long = 0

    /**
     * These are inclusive bounds for isAvailable, for example 202103..202208 makes 202205
     * available but not 202209. Each addYear call overwrites them, so months bound earlier keep
     * the availability computed then.
     */
    private var startYearMonth: Int = 0
    private var endYearMonth: Int = 0
    /**
     * Today as yyyyMM; updateMonthButtons gives this month's button its own background.
     */
    private var currentYearMonth: Int = 0

    /**
     * These are yyyyMM keys, and 0 means no bound. They are public so the owner can read them and
     * set them back before restoreSelection.
     */
    var selectedStart: Int = 0
    var selectedEnd: Int = 0

    /**
     * Only its engineId is read, for analytics events, with 0L sent when it is null.
     */
    private var period: Car? = null
    private var onReset: () -> Unit = {}
    private var onNoSelection: () -> Unit = {}

    /**
     * These must be assigned before addYear or any update method runs; otherwise reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var periodsAllYears_vg: ViewGroup
    lateinit var containerForYear_vg: ViewGroup
    lateinit var period_select_btn: Button
    lateinit var period_unselect_tvb: TextView
    lateinit var analytics: AnalyticsManager

    // The views again, under the names that PeriodSelectFragment sets them by.
    var allYearsContainer: ViewGroup
        get() = periodsAllYears_vg
        set(value) {
            periodsAllYears_vg = value
        }

    var yearContainer: ViewGroup
        get() = containerForYear_vg
        set(value) {
            containerForYear_vg = value
        }

    var selectButton: Button
        get() = period_select_btn
        set(value) {
            period_select_btn = value
        }

    var unselectText: TextView
        get() = period_unselect_tvb
        set(value) {
            period_unselect_tvb = value
        }

    fun setViewModel(viewModel: PeriodSelectVM?) {
        this.viewModel = viewModel
    }

    fun setPeriod(period: Car?) {
        this.period = period
    }

    fun setOnReset(onReset: () -> Unit) {
        this.onReset = onReset
    }

    fun setOnNoSelection(onNoSelection: () -> Unit) {
        this.onNoSelection = onNoSelection
    }

    /**
     * Enables the button when at least one cached month is pressed, and shows the unselect text
     * only while the button is enabled.
     */
    fun updateSelectButton() {
        with(period_select_btn) {
            isEnabled = false
            viewModel?.cache?.forEach {
                if (it.value.isPressed) {
                    isEnabled = true
                }
            }
        }
        period_unselect_tvb.visibility = if (period_select_btn.isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Makes one pass over the cache, counting pressed items as it goes and clearing every
     * isInPeriod flag. The pressed item that brings the count to 1 becomes selectedStart, and the
     * one that brings it to 2 becomes selectedEnd.
     */
    fun updateSelection(currentItemMonth: ItemMonth? = null) {
        var currentSelectedCount = 0
        viewModel?.cache?.forEach {
            if (it.value.isPressed) {
                currentSelectedCount += 1
            }
            it.value.isInPeriod = false


            if (currentSelectedCount == 1) {
                if (it.value.isPressed) {
                    selectedStart = it.key
                }
            }
            if (currentSelectedCount == 2) {
                if (it.value.isPressed) {
                    selectedEnd = it.key
                }
            }
        }

        // With one pressed month, for example 202104, start and end both become 202104. With none
        // pressed, selectedStart keeps whatever value it had.
        if (currentSelectedCount < 2) {
            selectedEnd = selectedStart
        } else if (currentSelectedCount >= 3 && currentItemMonth != null) {
            // A third click starts a new selection from the clicked month
            selectedStart = currentItemMonth.itemButton.tag as Int
            // For example, with 202101 and 202106 pressed, clicking 202103 gives three pressed
            // months. Both bounds become 202103 and every other item is unpressed, and because the
            // count is 3 the range block below is skipped.
            selectedEnd = currentItemMonth.itemButton.tag as Int
            viewModel?.cache?.forEach {
                if (it.value != currentItemMonth) {
                    it.value.isInPeriod = false
                    it.value.isPressed = false
                }
            }
        }

        if (currentSelectedCount == 2) {
            // With start 202101 and end 202106 this sends "01.2021%06.2021".
            val period = selectedStart.toString().reformatDate("yyyyMM", "MM.yyyy") + "%" +
                    selectedEnd.toString().reformatDate("yyyyMM", "MM.yyyy")
            analytics.sendEvent(DateFilterPeriodEvent(this.period?.engineId ?: 0L, period))

            // Mark the months between the two pressed ones
            var counter = 0
            // Only unpressed items seen after the first pressed one and before the second get
            // marked. With 202101 and 202104 pressed, 202102 and 202103 are marked, and counter
            // reaching 2 stops any further marking.
            viewModel?.cache?.forEach {
                if (it.value.isPressed) counter += 1
                if (counter == 1 && !it.value.isPressed) {
                    it.value.isInPeriod = true
                }
            }
        }
    }

    /**
     * Presses the cached items for the saved bounds. A bound whose month is not in the cache is
     * reset to 0 and reported through onNoSelection, which can therefore run twice. isInPeriod is
     * not set here; only updateSelection sets it.
     */
    fun restoreSelection() {
        if (selectedStart > 0) {
            val item = viewModel?.cache?.get(selectedStart)
            if (item != null) {
                item.isPressed = true
            } else {
                selectedStart = 0
                onNoSelection()
            }
        }
        if (selectedEnd > 0) {
            val item = viewModel?.cache?.get(selectedEnd)
            if (item != null) {
                item.isPressed = true
            } else {
                selectedEnd = 0
                onNoSelection()
            }
        }
    }

    /**
     * The bounds are computed before binding because bindMonthButton reads startYearMonth and
     * endYearMonth to decide availability.
     */
    fun addYear(year: Int,startDate: Long, endDate: Long) {
        this.startDate = startDate
        this.endDate = endDate
        startYearMonth = startDate.formatTimestampAsInt("yyyyMM")
        endYearMonth = this.endDate.formatTimestampAsInt("yyyyMM")
        currentYearMonth = Calendar.getInstance().timeInMillis.formatTimestampAsInt("yyyyMM")

        val preLayout = LayoutInflater.from(containerForYear_vg.context).inflate(R.layout.period_select_year_info_layout, null)
        preLayout.findViewById<TextView>(R.id.period_select_year_title_tv).text = year.toString()
        preLayout.tag = year
        containerForYear_vg.addView(preLayout)
        bindYearMonths(preLayout as ViewGroup, year)
    }

    /**
     * Expects the first child of periodsAllYears_vg to hold the year layouts as ConstraintLayouts.
     * It matches their title text against the first four digits of selectedStart, so selectedStart
     * must be a yyyyMM value; with 0, substring throws.
     */
    fun findYearLayout(): ViewGroup? {
        val allYears = periodsAllYears_vg.getChildAt(0) as ViewGroup
        val year = selectedStart.toString().substring(0, 4)
        for (i in 0 until allYears.childCount) {
            val layout = allYears.getChildAt(i) as ConstraintLayout
            if (layout.findViewById<TextView?>(R.id.period_select_year_title_tv)?.text?.toString() == year) {
                return layout
            }
        }
        return null
    }

    /**
     * Walks the same hierarchy and repaints only Button children that carry a tag. Later rules
     * override earlier ones: current month, then unchecked, then pressed, then in-period at 0.7
     * alpha.
     */
    fun updateMonthButtons() {
        val allYears = periodsAllYears_vg.getChildAt(0) as ViewGroup
        for (i in 0 until allYears.childCount) {
            val months = allYears.getChildAt(i) as ViewGroup
            for (j in 0 until months.childCount) {
                val tag = months.getChildAt(j).tag
                if (months.getChildAt(j) is Button && tag != null) {
                    val item = viewModel?.cache?.get(tag)
                    val button = months.getChildAt(j) as Button
                    // This runs even for buttons with no cache entry, so the current month stays
                    // highlighted.
                    if (tag == currentYearMonth) {
                        button.background = ContextCompat.getDrawable(button.context, R.drawable.button_current_month_bg)
                    }
                    if (item != null) {
                        if (tag != currentYearMonth) {
                            button.background =
                                ContextCompat.getDrawable(button.context, R.drawable.button_unchecked_month_bg)
                        }
                        // Alpha and elevation are reset on every repaint, because a month that
                        // leaves the pressed or in-period state would otherwise keep the old look.
                        button.alpha = 1f
                        ViewUtils.setViewsElevation(R.dimen.elevation_0dp, button)

                        if (item.isAvailable) {
                            button.setTextColor(Color.BLACK)
                        } else {
                            button.setTextColor(ContextCompat.getColor(item.itemButton.context, R.color.colorGrey15))
                        }
                        if (item.isPressed) {
                            button.background = ContextCompat.getDrawable(button.context, R.drawable.button_checked_month_bg)
                            button.setTextColor(Color.WHITE)
                            ViewUtils.setViewsElevation(R.dimen.elevation_7dp, button)
                        }
                        if (item.isInPeriod) {
                            button.background = ContextCompat.getDrawable(button.context, R.drawable.button_checked_month_bg)
                            button.alpha = 0.7f
                            button.setTextColor(Color.WHITE)
                        }
                    }
                }
            }
        }
    }

    private fun bindYearMonths(layout: ViewGroup, year: Int) {
        bindMonthButton(
            "$year 01".parseIntOrZero(),
            layout.findViewById(R.id.period_select_january_b)
        )
        bindMonthButton(
            "$year 02".parseIntOrZero(),
            layout.findViewById(R.id.period_select_february_b)
        )
        bindMonthButton(
            "$year 03".parseIntOrZero(),
            layout.findViewById(R.id.period_select_march_b)
        )
        bindMonthButton(
            "$year 04".parseIntOrZero(),
            layout.findViewById(R.id.period_select_april_b)
        )
        bindMonthButton(
            "$year 05".parseIntOrZero(),
            layout.findViewById(R.id.period_select_may_b)
        )
        bindMonthButton(
            "$year 06".parseIntOrZero(),
            layout.findViewById(R.id.period_select_june_b)
        )
        bindMonthButton(
            "$year 07".parseIntOrZero(),
            layout.findViewById(R.id.period_select_july_b)
        )
        bindMonthButton(
            "$year 08".parseIntOrZero(),
            layout.findViewById(R.id.period_select_august_b)
        )
        bindMonthButton(
            "$year 09".parseIntOrZero(),
            layout.findViewById(R.id.period_select_september_b)
        )
        bindMonthButton(
            "$year 10".parseIntOrZero(),
            layout.findViewById(R.id.period_select_october_b)
        )
        bindMonthButton(
            "$year 11".parseIntOrZero(),
            layout.findViewById(R.id.period_select_november_b)
        )
        bindMonthButton(
            "$year 12".parseIntOrZero(),
            layout.findViewById(R.id.period_select_december_b)
        )
        // Paints the new year's buttons and button state straight after registration.
        updateSelectButton()
        updateMonthButtons()
        // setOnClickListener replaces the previous listener, so each addYear call leaves a single
        // deselect handler. It clears the flags and repaints before zeroing the bounds and calling
        // onReset.
        period_unselect_tvb.setOnClickListener {
            analytics.sendEvent(
                DateFilterDeselectEvent(this@PeriodSelectController.period?.engineId ?: 0L)
            )
            clearSelection()
            updateSelectButton()
            updateMonthButtons()
            selectedStart = 0
            selectedEnd = 0
            onReset()
        }
    }

    /**
     * The click order matters: toggle, send the event, recompute the selection, then repaint.
     */
    private fun bindMonthButton(yearMonth: Int, button: Button) {
        // The tag holds the month as yyyyMM and is the key in the cache
        button.tag = yearMonth
        val item = ItemMonth(
            itemButton = button,
            isPressed = false,
            isInPeriod = false,
            isAvailable = yearMonth in startYearMonth..(endYearMonth),
            datePeriod = yearMonth.toString().reformatDate("yyyyMM", "MM.yyyy")
        )
        button.setOnClickListener {
            item.isPressed = !item.isPressed
            analytics.sendEvent(
                DateFilterMonthEvent(
                    this@PeriodSelectController.period?.engineId ?: 0L,
                    item.datePeriod
                )
            )
            updateSelection(item)
            updateSelectButton()
            updateMonthButtons()
        }
        // put replaces any entry for the same key, so binding a year again swaps in the new
        // ItemMonth.
        viewModel?.cache?.put(yearMonth, item)
    }

    /**
     * Leaves selectedStart and selectedEnd untouched; the deselect handler zeroes them afterwards.
     */
    private fun clearSelection() {
        viewModel?.cache?.forEach {
            it.value.isPressed = false
            it.value.isInPeriod = false
        }
    }

    /**
     * As a data class its equality covers every field, including the button and the mutable flags,
     * and updateSelection relies on this when it compares items.
     */
    data class ItemMonth(
        val itemButton: Button,
        var isPressed: Boolean = false,
        var isInPeriod: Boolean = false,
        val isAvailable: Boolean = true,
        val datePeriod: String = ""
    )
}

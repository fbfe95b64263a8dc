/*
 * Shows spending entries in a RecyclerView, with a year header and a date header only above rows
 * that start a new year or day. Each batch given to loadItems is copied, sorted and marked on an
 * IO coroutine, then appended on the main thread and announced as an inserted range. The marking
 * compares each row with the one before through previousYear and previousDateKey, which persist
 * across batches, so a page that continues the same day shows no second header. clearItems resets
 * that state. Binding first restores the layout's default constraints, because price layout
 * changes stay on recycled views.
 */
package app.spending.history

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.SpendingItemBinding2
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.model.SpendingHistoryItem
import app.model.SpendingType
import app.util.currencySymbolFor
import app.util.ViewUtils
import app.util.inflateView
import app.util.reformatDate

/**
 * A distanceUnits value of exactly "mi" labels mileage in miles, and any other value gives
 * kilometres. onClick receives the tapped row's spendingId and type.
 */
class SpendingHistoryAdapter(
    val context: Context,
    val historyItems: MutableList<SpendingHistoryItem>,
    val onClick: (Long, SpendingType) -> Unit = { _, _ -> },
    val distanceUnits: String,
    val highlighted: Boolean = false
) : RecyclerView.Adapter<SpendingHistoryAdapter.SpendingItemViewHolder>() {

    //region Year and date of the last processed item, used to hide repeated headers
    private var previousYear: Int = 0
    // Scratch values for the item being marked, assigned before each comparison.
    private var currentYear: Int = 0
    // Holds the day as a yyyyMMdd number, e.g. 2023-05-10 gives 20230510. The start value 0 makes
    // the first marked row differ from everything before it.
    private var previousDateKey: Int = 0
    private var currentDateKey: Int = 0
    //endregion

    // Drawables
    val gaugeIcon: Drawable?

    /**
     * The history screen's form: the rows, the tap on a row, the distance unit of the mileage and
     * whether rows show their indicator.
     */
    constructor(
        items: MutableList<SpendingHistoryItem>,
        context: Context,
        onDetailsClick: (Long, SpendingType) -> Unit,
        currency: String,
        withIndicator: Boolean,
    ) : this(context, items, onDetailsClick, currency, withIndicator)

    // Returns the backing list itself, so edits through it skip sorting, header marking and change
    // notifications.
    val items: MutableList<SpendingHistoryItem> get() = historyItems

    /**
     * Appends a page, sorted and with repeated year and date headers hidden.
     */
    fun addItems(newItems: List<SpendingHistoryItem>) = loadItems(newItems)

    // Resetting the header state makes the next batch show headers on its first row. Because the
    // list is now empty, that batch also counts as a first batch.
    fun clearItems() {
        historyItems.clear()
        previousYear = 0
        previousDateKey = 0
        notifyDataSetChanged()
    }

    // Sorting works on a copy, so the caller's list keeps its order. The item objects are shared,
    // though, and their dateIndex and date fields get changed. onListReady runs on the main thread
    // after the insert is announced.
    fun loadItems(items: List<SpendingHistoryItem>, onListReady: () -> Unit = {}) {
        launchLoad(items.toMutableList(), onListReady)
    }

    private fun launchLoad(list: MutableList<SpendingHistoryItem>, onLoaded: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // Read on the main thread before anything is added, so only a load into an empty
            // adapter counts as the first batch.
            val firstBatch = historyItems.isEmpty()
            val processed = async(Dispatchers.IO) {
                if (list.isNotEmpty()) {
                    // The two passes give the final order. Rows are sorted by dateIndex
                    // descending, and because sortWith is stable, rows with equal dateIndex stay
                    // in mileage order, highest first.
                    if (list.size > 1) list.sortWith(Comparator { item1, item2 ->
                        compareValues(item2.mileage, item1.mileage)
                    })

                    if (list.size > 1) list.sortWith(Comparator { item1, item2 ->
                        compareValues(item2.dateIndex, item1.dateIndex)
                    })

                    // Only the first item of a year keeps its year header, only the first of a day keeps its date
                    list.filter { it.date != null && it.dateIndex != 0L }.forEach { item ->
                        currentYear = item.date.toString().substring(0, 4).toInt()
                        // A zero dateIndex hides the year header in bind. Example: for dates
                        // 2023-05-10, 2023-05-10, 2023-04-01 in that order, only the first row
                        // keeps its dateIndex, the second loses its date, and the third keeps its
                        // date.
                        if (currentYear == previousYear) item.dateIndex = 0L

                        // A date that reformatDate cannot turn into a key gives 0. That key is
                        // treated like any other, so it hides the date when the previous key was
                        // also 0.
                        val parsed = item.date?.reformatDate("yyyy-MM-dd", "yyyyMMdd")?.toInt() ?: 0
                        currentDateKey = parsed
                        if (currentDateKey == previousDateKey) item.date = null

                        // These values carry into the next item and into later calls, so a new
                        // page's first row is compared with the previous page's last row.
                        previousYear = currentYear
                        previousDateKey = currentDateKey
                    }

                    // The first row of the first batch never keeps its year header.
                    if (firstBatch) list[0].dateIndex = 0L
                }
                list
            }
            // processed.await() returns the same list object as list, so the range starts at the
            // old count. For example, 10 existing rows plus 5 new ones gives start 10 and count 5.
            historyItems.addAll(processed.await())
            notifyItemRangeInserted(historyItems.size - list.size, list.size)
            onLoaded.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpendingItemViewHolder = SpendingItemViewHolder(parent.inflateView(R.layout.statistic_spending_item))

    override fun getItemCount(): Int = historyItems.size

    override fun onBindViewHolder(holder: SpendingItemViewHolder, position: Int) = holder.bind(historyItems[position])

    init {
        // One tinted drawable is loaded here and set on every row's mileage text.
        gaugeIcon = ContextCompat.getDrawable(context, R.drawable.ic_speedometer_gauge)
        gaugeIcon?.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, R.color.colorGrey25), BlendModeCompat.SRC_ATOP))
    }

    inner class SpendingItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Captured from the freshly inflated layout, before any bind can move the price views.
         */
        private val defaultConstraints = ConstraintSet().apply { clone(view as ConstraintLayout) }

        fun bind(data: SpendingHistoryItem?) {
            data?.let { spendingItem ->
                val binding = SpendingItemBinding2.bind(view)
                // Restoring the defaults stops a wide price from an earlier bind from leaving this
                // row's unit below its price.
                defaultConstraints.applyTo(view as ConstraintLayout)

                // The highlighted branch also darkens the subtitle and price text, while the other
                // branch changes only the button tint.
                if (highlighted) {
                    binding.itemButton.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(view.context, R.color.colorOrangeSecondary), BlendModeCompat.SRC_ATOP))
                    binding.subtitleText.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimaryDark))
                    binding.priceText.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimaryDark))
                } else {
                    binding.itemButton.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(view.context, R.color.colorDarkGreyTransparent), BlendModeCompat.SRC_ATOP))
                }

                // Without an icon URL, the drawable is looked up by the name "ic_" plus iconRes.
                // getIdentifier returns 0 when no such drawable exists.
                if (spendingItem.iconUrl != null)
                    Glide
                        .with(view.context)
                        .asBitmap()
                        .load(spendingItem.iconUrl)
                        .into(binding.itemButton)
                else
                    binding.itemButton.setImageResource(
                        (view.resources.getIdentifier(
                            "ic_" + spendingItem.iconRes,
                            "drawable",
                            view.context.packageName
                        ))
                    )

                // After loadItems, a dateIndex above 0 marks the first row of a year. The year
                // shown is the first four characters of date.
                if (spendingItem.dateIndex > 0) {
                    ViewUtils.setViewsVisibility(View.VISIBLE, binding.yearText, binding.lineStart, binding.lineEnd)
                    binding.yearText.text = spendingItem.date.toString().substring(0, 4)
                } else
                    ViewUtils.setViewsVisibility(View.GONE, binding.yearText, binding.lineStart, binding.lineEnd)

                // Dates come in as yyyy-MM-dd and are shown as day, full month name and year.
                if (spendingItem.date !== null) {
                    binding.dateText.visibility = View.VISIBLE
                    binding.dateText.text = spendingItem.date?.reformatDate("yyyy-MM-dd", "dd MMMM yyyy")
                } else
                    binding.dateText.visibility = View.GONE

                // A null type leaves the title and subtitle views unchanged.
                when (spendingItem.type) {
                    SpendingType.GAS -> {

                        binding.titleText.visibility = View.VISIBLE
                        // For gas and oil rows, subtitle fills the title line, with a placeholder
                        // when it is empty. title holds the amount: title 40 with unit L shows "40
                        // L", and an empty title shows "0 L".
                        binding.titleText.text =
                            if (spendingItem.subtitle?.isNotEmpty() == true)
                                spendingItem.subtitle.toString()
                            else
                                context.getString(R.string.statistic_no_gas_station_name_title)


                        binding.subtitleText.text =
                            if (spendingItem.title?.isNotEmpty() == true)
                                "${spendingItem.title} ${spendingItem.volumeUnit}"
                            else
                                "0 ${spendingItem.volumeUnit}"
                    }
                    SpendingType.OIL -> {

                        binding.titleText.visibility = View.VISIBLE
                        binding.titleText.text =
                            if (spendingItem.subtitle?.isNotEmpty() == true)
                                spendingItem.subtitle.toString()
                            else
                                context.getString(R.string.statistic_none_oil_name_title)

                        binding.subtitleText.text =
                            if (spendingItem.title?.isNotEmpty() == true)
                                "${spendingItem.title} ${spendingItem.volumeUnit}"
                            else
                                "0 ${spendingItem.volumeUnit}"
                    }
                    SpendingType.DETAIL -> {

                        // Only a null title hides this line, so an empty title still shows an
                        // empty line.
                        if (spendingItem.title != null) {
                            binding.titleText.visibility = View.VISIBLE
                            binding.titleText.text = spendingItem.title
                        } else
                            binding.titleText.visibility = View.GONE

                        binding.subtitleText.text = spendingItem.subtitle
                    }
                    SpendingType.OTHER -> {

                        // These rows show a single line, filled from title.
                        binding.titleText.visibility = View.GONE
                        binding.subtitleText.text = spendingItem.title
                    }
                    null -> Unit
                }

                binding.mileageText.text =
                    if (distanceUnits == "mi")
                        String.format(view.resources.getString(R.string.odometer_data_pattern), spendingItem.mileage, view.resources.getString(R.string.ml_units))
                    else
                        String.format(view.resources.getString(R.string.odometer_data_pattern), spendingItem.mileage, view.resources.getString(R.string.km_units))
                binding.mileageText.setCompoundDrawablesWithIntrinsicBounds(gaugeIcon, null, null, null)
                binding.mileageText.compoundDrawablePadding = view.resources.getDimensionPixelSize(R.dimen.margin_0_25x)

                spendingItem.price?.let { price ->
                    if (String.format("%.2f", price.toFloat()).length > 6) {
                        // A price longer than six characters at two decimals, such as 1234.56,
                        // moves the unit under the price and pins both to the right edge. 123.45
                        // is exactly six characters and keeps the default layout.
                        ConstraintSet().apply {
                            clone(view as ConstraintLayout)
                            connect(binding.unitText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                            connect(binding.unitText.id, ConstraintSet.TOP, binding.priceText.id, ConstraintSet.BOTTOM, 0)
                            connect(binding.priceText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                            applyTo(view as ConstraintLayout)
                        }
                    }
                    binding.priceText.text = String.format("%.2f", price.toFloat())
                    binding.unitText.visibility = View.VISIBLE
                    // Three-character units are passed through currencySymbolFor, and other units
                    // are shown as stored.
                    binding.unitText.text =
                        if (spendingItem.currencyUnit?.length == 3)
                            spendingItem.currencyUnit!!.currencySymbolFor()
                        else spendingItem.currencyUnit
                } ?: run {
                    // A missing price shows the trimmed placeholder string and hides the unit.
                    binding.priceText.text = context.getString(R.string.none).trim()
                    binding.unitText.visibility = View.GONE
                }

                view.setOnClickListener {
                    // A row without a type reports DETAIL to the click handler.
                    onClick.invoke(spendingItem.spendingId, spendingItem.type ?: SpendingType.DETAIL)
                }
            }
        }
    }
}

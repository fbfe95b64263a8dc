/*
 * Shows a list of statistic rows, each with a title, a formatted value, an optional unit and a
 * warning state. getItemCount caps the list at four rows until expanded is true, and
 * onBindViewHolder hands each item to StatisticViewHolder.bindStatistic. That method formats the
 * value by its type, moves the unit below long values and colours warning rows red. Each holder
 * records the layout's state when it is created and puts it back for items that need no change,
 * because holders are recycled between items.
 */
package app.statistics

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.StatInfoItemBinding
import app.model.ParamType
import app.model.ParticularStatisticParams
import app.util.currencySymbolFor
import app.util.formatTimestamp
import app.util.inflateView
import de.lanvivex.club.R

class StatisticsAdapter(
    statisticParams: List<ParticularStatisticParams>,
    expanded: Boolean = false,

    val onWarningClick: () -> Unit = {}

) : RecyclerView.Adapter<StatisticsAdapter.StatisticViewHolder>() {

    var items = statisticParams
    var expanded = expanded

    // The setters under the names BarChartDelegate calls them by
    @JvmName("assignItems")
    fun setItems(items: List<ParticularStatisticParams>) {
        this.items = items
    }

    @JvmName("assignExpanded")
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StatisticViewHolder {
        val view = parent.inflateView(R.layout.statistic_info_item)
        return StatisticViewHolder(view)
    }

    override fun onBindViewHolder(holder: StatisticViewHolder, position: Int) {
        holder.bindStatistic(items[position])
    }

    override fun getItemCount(): Int {
        // With more than four items, only four show while collapsed: seven items give 4, or 7 when
        // expanded, and three items give 3 either way.
        val itemCount =
            if (items.isNotEmpty() && items.count() > 4) {
                if (expanded) {
                    items.count()
                } else {
                    4
                }
            } else {
                items.count()
            }

        return itemCount
    }

    inner class StatisticViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(
        view
    ) {

        // The layout's own state, kept so that a recycled holder can be put back to it
        private val defaultBinding = StatInfoItemBinding.bind(view)
        /**
         * This is cloned at creation, before any bind changes the layout, so the else branch of
         * the unit check can undo a moved unit.
         */
        private val defaultConstraints = ConstraintSet().apply { clone(view as ConstraintLayout) }
        private val defaultWarningVisibility = defaultBinding.warningIv.visibility
        private val defaultTitleColors = defaultBinding.titleText.textColors
        private val defaultValueColors = defaultBinding.valueText.textColors
        private val defaultUnitColors = defaultBinding.statInfoItemUnitTv.textColors
        private val defaultClickable = view.isClickable

        fun bindStatistic(item: ParticularStatisticParams) {
            val binding =
                StatInfoItemBinding.bind(itemView)

            val title = item.title
            binding.titleText.text = title

            var value = item.value

            // A null value counts as "0", and this trimmed text is what the length check below
            // measures.
            value = (value ?: "0").trim()

            when (item.getType()) {
                ParamType.DATE -> {
                    // The raw value is parsed as a Long timestamp and shown as day.month.year; a
                    // null value leaves the text empty.
                    binding.valueText.text = item.value?.toLong()?.formatTimestamp(
                        "dd.MM.yyyy"
                    )
                }
                ParamType.COUNT -> {
                    // The value is parsed as an Int, so "12" shows 12, and a null value shows "0".
                    binding.valueText.text = item.value?.toInt()?.toString() ?: "0"
                }
                else -> {
                    try {
                        // Numbers get two decimals in the default locale, so "3.14159" becomes
                        // "3.14"; if parsing fails, the trimmed raw text is kept.
                        value = "%.2f".format(value.toDouble())
                    } catch (e: Exception) {
                        // not a number: the raw value is shown
                    }
                    binding.valueText.text = value
                }
            }

            // Move the unit below the value when the value is long
            item.unit?.let { unit ->
                binding.statInfoItemUnitTv.text = unit.currencySymbolFor() ?: unit

                // Over ten characters, as with "12345678.90", the unit is pinned under the value
                // and spans its width; "1234.00" keeps the layout's own placement.
                if (value.count() > 10) {
                    val constraintSet =
                        ConstraintSet()

                    constraintSet.clone(
                        itemView as ConstraintLayout
                    )
                    constraintSet.connect(
                        binding.statInfoItemUnitTv.id,
                        ConstraintSet.TOP,

                        binding.valueText.id,
                        ConstraintSet.BOTTOM, 0
                    )
                    constraintSet.connect(
                        binding.statInfoItemUnitTv.id,
                        ConstraintSet.END,

                        binding.valueText.id,
                        ConstraintSet.END,
                        0
                    )
                    constraintSet.connect(
                        binding.statInfoItemUnitTv.id,
                        ConstraintSet.START,

                        binding.valueText.id,
                        ConstraintSet.START,
                        0
                    )
                    constraintSet.applyTo(
                        itemView as ConstraintLayout
                    )

                    (binding.statInfoItemUnitTv.layoutParams as ConstraintLayout.LayoutParams).
                        let {

                        // A width of 0 in ConstraintLayout means match constraints, so the unit
                        // stretches between the value's start and end.
                        it.width = 0
                        binding.statInfoItemUnitTv.layoutParams = it
                    }
                } else {
                    // This restores the constraints captured at creation, in case this recycled
                    // holder last showed a long value.
                    defaultConstraints.applyTo(itemView as ConstraintLayout)
                }
            }
            if (item.warning) {

                binding.warningIv.visibility = View.VISIBLE

                binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorRed))

                binding.valueText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorRed))

                binding.statInfoItemUnitTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorRed))

                // Only warning rows are clickable, and a tap calls the onWarningClick lambda given
                // to the adapter.
                itemView.setOnClickListener { onWarningIconClick() }
            } else {
                binding.warningIv.visibility = defaultWarningVisibility
                binding.titleText.setTextColor(defaultTitleColors)
                binding.valueText.setTextColor(defaultValueColors)
                binding.statInfoItemUnitTv.setTextColor(defaultUnitColors)
                itemView.setOnClickListener(null)
                // setOnClickListener makes a view clickable and passing null does not undo that,
                // so clickability is put back to its value at creation.
                itemView.isClickable = defaultClickable
            }
        }

        private fun onWarningIconClick() {

            onWarningClick()
        }
    }
}

/*
 * Lays out a bar chart as RecyclerView rows of bars and vertical text labels. items mixes BarData
 * and LabelItem, and getItemViewType maps each to a view type. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts both holder and item to that type before binding.
 * Bar heights are scaled against maxValue and total, and total must be above zero before any bar
 * gets resized. replaceItems swaps the whole list and redraws everything.
 */
package app.club.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChartAxisBinding
import app.binding.VerticalLabelBinding
import app.model.BarData
import app.model.LabelItem
import app.model.NonInstantiable
import app.util.dpToPx
import de.lanvivex.club.R

private const val BAR_ITEM = 0
private const val LABEL_ITEM = 1

class ChartItemsAdapter(
        private val items: MutableList<NonInstantiable>,
        private val maxValue: Int,
        var total: Int = 0,
        private val unit: String? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Clears and refills the list passed to the constructor, so the caller's list changes too.
     */
    fun replaceItems(items: List<NonInstantiable>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /** For the chart renderers, whose lists are untyped; anything but bars and labels is dropped. */
    @JvmName("replaceAnyItems")
    fun <T> replaceItems(items: List<T>) = replaceItems(items.filterIsInstance<NonInstantiable>())

    /** Sets total under the name the chart renderers use. */
    @JvmName("assignTotal")
    fun setTotal(total: Int) {
        // The JvmName above keeps this function from clashing with the setTotal method that the
        // total property already produces.
        this.total = total
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // No else branch is needed, so BarData and LabelItem are the only subtypes of
        // NonInstantiable.
        return when (items[position]) {
            is BarData -> BAR_ITEM
            is LabelItem -> LABEL_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BAR_ITEM -> {
                (holder as ChartItemsAdapter.BarViewHolder).bind(items[position] as BarData)
            }
            LABEL_ITEM -> {
                (holder as ChartItemsAdapter.LabelViewHolder).bind(items[position] as LabelItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LABEL_ITEM -> {
                LabelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.label_item, parent, false))
            }
            BAR_ITEM -> {
                BarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bar_chart_item, parent, false))
            }
            else -> {
                // An unexpected view type falls back to a bar row.
                BarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bar_chart_item, parent, false))
            }
        }
    }

    inner class BarViewHolder(private val barView: View) : RecyclerView.ViewHolder(barView) {
        fun bind(barData: BarData) {
            val barViewHolder = ChartAxisBinding.bind(barView)
            barData.topLabel?.let {
                // With a unit, the label goes through statistic_data_pattern with the label and
                // unit as its arguments; without one it is shown as is.
                barViewHolder.topLabel.text = if (unit != null)
                    String.format(barView.resources.getString(R.string.statistic_data_pattern), it, unit)
                else
                    it
            }
            barData.xLabel?.let {
                barViewHolder.xLabel.text = it
                if (barData.isCurrentMonth) {
                    barViewHolder.xLabel.setTextColor(ContextCompat.getColor(barView.context, R.color.colorPrimaryDark))
                } else {
                    barViewHolder.xLabel.setTextColor(ContextCompat.getColor(barView.context, R.color.colorGrey15))
                }
            }
            // When total is 0 or less, the bar keeps the height it already has, which for a
            // recycled view can be a previous bar's.
            if (total > 0) {
                val vertBar = barViewHolder.vertBar
                val layoutParams = (vertBar.layoutParams as LinearLayout.LayoutParams)
                if (barData.barHeight > 0) {
                    // This is integer math: maxValue 200, barHeight 30 and total 120 give 6000 /
                    // 120 = 50 px. Any result at or below 1 dp, and any bar of 0, is drawn 1 dp
                    // tall.
                    val calculatedHeight = maxValue * barData.barHeight / total
                    layoutParams.height = if (calculatedHeight <= dpToPx(1)) dpToPx(1) else calculatedHeight
                } else {
                    layoutParams.height = dpToPx(1)
                }
                vertBar.layoutParams = layoutParams
            }
        }
    }

    inner class LabelViewHolder(private val labelView: View) : RecyclerView.ViewHolder(labelView) {
        fun bind(label: LabelItem) {
            val verticalLabelBinding = VerticalLabelBinding.bind(labelView)
            verticalLabelBinding.verticalLabel.text = label.label
        }
    }
}

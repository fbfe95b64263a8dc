/*
 * Shows filter categories as a row of toggle buttons, at most one of which is on. It builds on
 * SelectionAdapter and hands it the same filters list, so updateItems on the base changes what
 * this class reads, and it uses the base's selected array. Each button gets its name and an icon
 * looked up by category id and tinted by selection state. Its click handler flips the selection,
 * reports the chosen filter or null to onFilterSelected and redraws every row.
 */
package app.club.adapters

import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FilterButtonBinding
import app.model.FilterCategories
import de.lanvivex.club.R

class FilterAdapter(private val filters: MutableList<FilterCategories>, private val onFilterSelected: (filter: FilterCategories?) -> Unit) : SelectionAdapter<FilterCategories>(filters) {
    var enabled = true

    /**
     * enabled under the name the spending history uses.
     */
    var isEnabled: Boolean
        get() = enabled
        /**
         * The getter compiles to isEnabled, but the setter would compile to setEnabled, which
         * enabled's own setter already uses, so it is renamed.
         */
        @JvmName("changeEnabled")
        set(value) {
            enabled = value
        }

    override fun createHolder(view: View): SelectionViewHolder {
        return FilterViewHolder(view)
    }

    inner class FilterViewHolder(rootView: View) : SelectionViewHolder(rootView) {
        override fun bind(item: Any?) {
            bindFilter(item as FilterCategories)
        }

        fun bindFilter(filter: FilterCategories) {
            val filterButtonBinding = FilterButtonBinding.bind(rootView)
            if (filters.size > 0) {

                filterButtonBinding.filterButton.isSelected = selected[adapterPosition]
                try {
                    filterButtonBinding.filterButton.text = filter.categoryName
                    // The icon is the drawable named "ic_" plus the category id. When no such
                    // drawable exists the lookup throws, and the catch below removes the icon.
                    // mutate keeps the tint from reaching other users of the same drawable.
                    val resId = ContextCompat.getDrawable(rootView.context, rootView.resources.getIdentifier("ic_" + filter.categoryId, "drawable", rootView.context.packageName))?.mutate()
                    resId?.apply {
                        colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(if (filterButtonBinding.filterButton.isSelected) -0x1 else ContextCompat.getColor(rootView.context, R.color.colorGrey50), BlendModeCompat.SRC_ATOP)
                    }
                    filterButtonBinding.filterButton.setCompoundDrawablesWithIntrinsicBounds(resId, null, null, null)
                } catch (e: Resources.NotFoundException) {
                    filterButtonBinding.filterButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                // Single selection: tapping the selected filter clears it, tapping another selects only that one
                filterButtonBinding.filterButton.setOnClickListener {
                    // Taps are ignored while the adapter is disabled or while the holder has no
                    // adapter position.
                    if (enabled && adapterPosition != RecyclerView.NO_POSITION) {
                        if (selected[adapterPosition]) {
                            selected[adapterPosition] = !selected[adapterPosition]
                            onFilterSelected.invoke(null)
                        } else {
                            selected = BooleanArray(filters.size) { false }
                            selected[adapterPosition] = !selected[adapterPosition]
                            onFilterSelected.invoke(filter)
                        }
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}

/*
 * Shows one button per spending type, each with its label and an icon tinted by whether it is
 * selected, and keeps at most one button selected. The selected flags live in the `selected` array
 * the view holders share with `SelectionAdapter`. Binding reads these flags to style each button.
 * A tap flips them and reports the chosen type, or null when the selection is cleared, to
 * `onFilterSelected`, then redraws every button.
 */
package app.club.adapters

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FilterButtonBinding
import app.model.SpendingType as FilterType
import de.lanvivex.club.R

/**
 * The base adapter takes a MutableList. A list that already is one is passed as the same instance;
 * any other list is copied first.
 */
class FilterAdapter2(private val filters: List<FilterType>,
                     private val onFilterSelected: (filter: FilterType?) -> Unit) : SelectionAdapter<FilterType>(filters as? MutableList<FilterType> ?: filters.toMutableList()) {

    /**
     * While false, taps on the buttons do nothing. While true, the click handler still keeps at
     * most one filter selected.
     */
    var multiSelect = true

    /**
     * multiSelect under the name the spending history uses: taps are ignored while it is false.
     */
    var isEnabled: Boolean
        get() = multiSelect
        set(value) {
            multiSelect = value
        }

    inner class FilterViewHolder(rootView: View) : SelectionViewHolder(rootView){

        override fun bind(o: Any?) {
            bindFilter(o as FilterType)
        }

        fun bindFilter(filter: FilterType) {
            val binding: FilterButtonBinding = FilterButtonBinding.bind(rootView)
            // The selected state must be set before the icon colour is chosen below, because that
            // choice reads it back from the button.
            binding.filterButton.isSelected = selected[bindingAdapterPosition]
            // `mutate()` gives this button its own drawable state, so the colour filter set below
            // does not change the same icon shown elsewhere.
            val icon = when(filter) {
                FilterType.DETAIL -> {
                    binding.filterButton.text = rootView.resources.getString(R.string.details_button).trim()
                    rootView.resources.getDrawable(R.drawable.ic_instruments, rootView.context.theme).mutate()
                }
                FilterType.OIL -> {
                    binding.filterButton.text = rootView.resources.getString(R.string.oil_button).trim()
                    rootView.resources.getDrawable(R.drawable.ic_oil, rootView.context.theme).mutate()
                }
                FilterType.GAS -> {
                    binding.filterButton.text = rootView.resources.getString(R.string.nortetor_gas_title).trim()
                    rootView.resources.getDrawable(R.drawable.ic_gas_station, rootView.context.theme).mutate()
                }
                FilterType.OTHER -> {
                    binding.filterButton.text = rootView.resources.getString(R.string.other_button).trim()
                    rootView.resources.getDrawable(R.drawable.ic_other_category, rootView.context.theme).mutate()
                }
                else -> null
            }

            // Selected buttons get a white icon and the rest grey. `SRC_ATOP` recolours only the
            // icon's opaque pixels, keeping its shape.
            val iconColor = if (binding.filterButton.isSelected)
                Color.WHITE
            else ContextCompat.getColor(rootView.context, R.color.colorGrey50)
            icon!!.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(iconColor, BlendModeCompat.SRC_ATOP)

            // The icon goes at the start side with its own size, and no other side gets a
            // drawable.
            binding.filterButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            binding.filterButton.setOnClickListener {
                if (multiSelect) {
                    // The position is `NO_POSITION` while the holder is detached or being removed;
                    // such taps change nothing but still trigger the redraw below.
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        // Clicking the selected filter clears it; any other click selects only that filter
                        if (selected[absoluteAdapterPosition]) {
                            selected[absoluteAdapterPosition] = !selected[absoluteAdapterPosition]
                            onFilterSelected(null)
                        } else {
                            // A fresh array clears any earlier choice. With filter 2 selected,
                            // tapping filter 0 leaves only flag 0 true and reports filter 0;
                            // tapping 0 again sets it false and reports null.
                            selected = BooleanArray(filters.size) { false }
                            selected[absoluteAdapterPosition] = !selected[absoluteAdapterPosition]
                            onFilterSelected(filter)
                        }
                    }
                    // Every button is rebound, so the one that lost its selection also gets its
                    // grey icon back.
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The base adapter calls this to build each row's holder.
     */
    override fun createHolder(view: View): SelectionViewHolder {
        return FilterViewHolder(view)
    }
}

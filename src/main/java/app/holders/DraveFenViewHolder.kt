/*
 * Holds one mileage history list row, binding its views once when the holder is created so later
 * reuse skips the lookup.
 */
package app.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.MileageHistoryHistoryListItemBinding

/** The mileage history's list row (mileage_history_history_list_item). */
class DraveFenViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = MileageHistoryHistoryListItemBinding.bind(view)
}

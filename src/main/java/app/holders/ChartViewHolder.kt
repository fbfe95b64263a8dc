package app.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.MileageHistoryBarchartItemBinding

/** The mileage history's bar chart row (mileage_history_barchart_item). */
class ChartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = MileageHistoryBarchartItemBinding.bind(view)
}

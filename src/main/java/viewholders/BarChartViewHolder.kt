package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ParticularStatisticBarchartItemBinding

/** A statistic screen's bar chart row (particular_statistic_barchart_item). */
class BarChartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ParticularStatisticBarchartItemBinding.bind(view)
}

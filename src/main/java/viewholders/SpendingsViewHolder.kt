/*
 * Binds the row view once, at construction, so the adapter reaches its child views through binding
 * on every bind.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ParticularStatisticSpendingsRvItemBinding

/** A statistic screen's spendings list row (particular_statistic_spendings_rv_item). */
class SpendingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ParticularStatisticSpendingsRvItemBinding.bind(view)
}

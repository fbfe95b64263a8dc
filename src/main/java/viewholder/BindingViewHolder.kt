/*
 * Binds CarHeaderBinding to the item view once, at construction, so the item view must be inflated
 * from that layout.
 */
package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CarHeaderBinding

class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: CarHeaderBinding = CarHeaderBinding.bind(itemView)
}

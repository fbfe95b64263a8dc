package spending.selector

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextViewBinding
import app.util.inflateView
import de.lanvivex.club.R
import de.lanvivex.club.ui.models.SpendingCategoryItem

/**
 * The rows of the spending selector: one title per category, fuel, oil value or period. An item
 * that has subcategories shows an arrow.
 */
class SpendingCategoryAdapter(
    private val items: MutableList<SpendingCategoryItem>
) : RecyclerView.Adapter<SpendingCategoryAdapter.ItemViewHolder>() {

    /**
     * Read at click time, so a handler set after the rows are bound still applies.
     */
    var onItemCLick: (SpendingCategoryItem) -> Unit = {}

    fun setItems(newItems: List<SpendingCategoryItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(parent.inflateView(R.layout.spending_selector_item))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: SpendingCategoryItem) {
            with(TextViewBinding.bind(itemView).textView) {
                text = item.title
                setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, if (item.hasSubcategories) R.drawable.ic_small_arrow_right else 0, 0
                )
            }
            itemView.setOnClickListener { onItemCLick(item) }
        }
    }
}

/*
 * Base for selection lists that keep a selected array, one flag per item at the same index, beside
 * the item list. Every row is inflated from reminders_filters_item and handed to createHolder.
 * Binding passes each item untyped for subclasses to cast.
 */
package app.club.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.inflateView
import de.lanvivex.club.R

abstract class SelectionAdapter<T>(private val items: MutableList<T>) : RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder>() {
    var selected: BooleanArray = BooleanArray(items.size) { false }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        return createHolder(parent.inflateView(R.layout.reminders_filters_item))
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun createHolder(view: View): SelectionViewHolder

    abstract class SelectionViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        abstract fun bind(item: Any?)
    }

    /**
     * Replaces the list in place, clears all flags and marks the first item equal to selectedItem.
     * A null or absent selectedItem leaves nothing selected.
     */
    fun updateItems(items: List<T>, selectedItem: T?) {
        this.items.clear()
        this.items.addAll(items)
        selected = BooleanArray(this.items.size) { false }
        if (selectedItem != null && this.items.indexOf(selectedItem) != -1) {
            selected[this.items.indexOf(selectedItem)] = true
        }
        notifyDataSetChanged()
    }
}

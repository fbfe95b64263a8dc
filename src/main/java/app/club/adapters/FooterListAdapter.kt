/*
 * Base for lists that can end in one footer row after the data rows. Subclasses supply data rows
 * through createDataViewHolder and bindData. Every position at or past items.size is the footer,
 * bound by SimpleFooterHolder with footerState, footerText and onFooterClick. The footer counts
 * only while items is non-empty and footerState is SHOW.
 */
package app.club.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class FooterListAdapter(
        items: List<Any>,
        private val footerText: String?,
        private val onFooterClick: (() -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A copy of the given rows, which addItems appends to. */
    val items: MutableList<Any> = items.toMutableList()

    protected val dataViewType = 1
    private val footerViewType = 2

    private var footerState = FooterVisibility.HIDE

    private val shouldShowFooter: Boolean
        get() = items.isNotEmpty() && footerState == FooterVisibility.SHOW

    /**
     * In an empty list the first rows trigger a full refresh. Later rows are announced as a range
     * at the old end: 10 rows plus 5 new ones give an insert of 5 at position 10.
     */
    open fun addItems(newItems: List<Any>) {
        if (items.size == 0) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            items.addAll(newItems)
            notifyItemRangeInserted(items.size - newItems.size , newItems.size)
        }
    }

    override fun getItemCount(): Int = items.size + if (shouldShowFooter) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) dataViewType else footerViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == dataViewType)
            bindData(holder, items[position])
        else
            (holder as SimpleFooterHolder).bind(footerState, footerText, onFooterClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == dataViewType)
            createDataViewHolder(parent)
        else
            SimpleFooterHolder.create(parent)
    }

    abstract fun bindData(holder: RecyclerView.ViewHolder, data: Any?)
    abstract fun createDataViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}

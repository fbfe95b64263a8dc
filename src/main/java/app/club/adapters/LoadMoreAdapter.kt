/*
 * Base for paged lists that show a progress or error row after the data rows. Subclasses create
 * and bind the data rows, and the row after them is a ProgressFooterHolder bound with state and
 * onLoadMore. Setting state works out whether that row appears, disappears or only changes, and
 * tells RecyclerView exactly that at position items.size.
 */
package app.club.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreAdapter(
        items: List<Any>,
        var onLoadMore: (() -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A copy of the given rows, which addItems appends to. */
    val items: MutableList<Any> = items.toMutableList()

    protected val dataViewType = 1
    private val loadStateViewType = 2

    var state: FooterStatus = FooterStatus.LOADING
        set(value) {
            // With rows present, going from LOADING to any state other than LOADING or ERROR
            // removes the row at items.size. Going from there to ERROR inserts it again.
            val shown = shouldShowLoadState
            field = value
            if (shown && shouldShowLoadState) notifyItemChanged(items.size)
            else if (shown) notifyItemRemoved(items.size)
            else if (shouldShowLoadState) notifyItemInserted(items.size)
        }

    private val shouldShowLoadState: Boolean
        get() = items.isNotEmpty() && (state == FooterStatus.LOADING || state == FooterStatus.ERROR)

    open fun addItems(newItems: List<Any>) {
        val before = itemCount
        items.addAll(newItems)
        // The rows go before the footer; a footer that shows from the first rows on is inserted too.
        notifyItemRangeInserted(items.size - newItems.size, itemCount - before)
    }

    override fun getItemCount(): Int = items.size + if (shouldShowLoadState) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (position in 0 until items.size) dataViewType else loadStateViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == dataViewType)
            bindData(holder, items[position])
        else
            (holder as ProgressFooterHolder).bind(state, onLoadMore)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == dataViewType)
            createDataViewHolder(parent)
        else
            ProgressFooterHolder.create(parent)
    }

    abstract fun bindData(holder: RecyclerView.ViewHolder, data: Any?)
    abstract fun createDataViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    // The setters under the names the manuals screens call them by
    @JvmName("assignLoadState")
    fun setLoadState(state: FooterStatus) {
        this.state = state
    }

    /**
     * Without this JvmName the function would clash with the setter the onLoadMore property
     * already compiles to.
     */
    @JvmName("assignOnLoadMore")
    fun setOnLoadMore(onLoadMore: (() -> Unit)?) {
        this.onLoadMore = onLoadMore
    }
}

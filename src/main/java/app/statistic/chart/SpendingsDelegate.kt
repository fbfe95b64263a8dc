/*
 * Renders a paged spending history list inside a statistics screen row. Each bind builds a fresh
 * SpendingHistoryAdapter and LinearLayoutManager, moves the scroll listener onto the holder's
 * RecyclerView, fills the list from the model and sizes the row by item count. Paging works as a
 * handshake: onLoadMore asks the listener for more rows starting at the current item count and
 * sets loading, and setSpendings appends the page and clears loading. The parent screen drives the
 * inner list through fling, scrollBy and the scroll offset and nested-scrolling accessors, and
 * release stops further paging.
 */
package app.statistic.chart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.SpendingHistoryItem
import app.spending.history.SpendingHistoryAdapter
import app.util.EndlessScrollListener
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.statistic_particular.StatisticListener
import de.lanvivex.club.ui.utils.renderer_adapter.ViewRenderer
import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel
import viewholders.SpendingsViewHolder

class SpendingsDelegate(
    private val viewType: Int,
    private val distanceUnits: String,
    private val ctx: Context,
    val rendererLsn: StatisticListener,
) : ViewRenderer<ItemModel, RecyclerView.ViewHolder>(viewType, ctx) {

    /**
     * Raw rows from the last model; only the SpendingHistoryItem entries reach the adapter.
     */
    private var spendings: MutableList<Any>? = null
    private var scrollListener: EndlessScrollListener? = null
    private var spendingsAdapter: SpendingHistoryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The most recently bound list; null before the first bind, when the scroll helpers do nothing
     * and the offset reads -1.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Once set, later binds add no scroll listener, so no further pages are requested.
     */
    private var released: Boolean = false

    override fun bindModel(item: ItemModel, holder: RecyclerView.ViewHolder) {
        val model = item as SpendingsModel
        val holderBinding = holder as SpendingsViewHolder
        bindModel(model, holderBinding)
    }

    fun bindModel(model: SpendingsModel, holder: SpendingsViewHolder) {
        super.bindModel(model, holder)

        spendings = model.spendings
        bindSpendings(holder)
    }

    override fun createViewHolder(group: ViewGroup): SpendingsViewHolder {
        val view =
            LayoutInflater.from(ctx).inflate(
                R.layout.particular_statistic_spendings_rv_item, group, false
            )
        return SpendingsViewHolder(view)
    }

    fun fling(velocityX: Int, velocityY: Int) {
        recyclerView?.fling(velocityX, velocityY)
    }

    fun getScrollOffset(): Int = recyclerView?.computeVerticalScrollOffset() ?: -1

    /**
     * Removes the current scroll listener and blocks new ones; nothing resets released, so this
     * cannot be undone.
     */
    fun release() {
        released = true
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
    }

    fun scrollBy(x: Int, y: Int) {
        recyclerView?.scrollBy(x, y)
    }

    fun setSpendings(list: List<*>) {
        // Clears the loading flag before appending, so the next scroll to the end can request the
        // following page.
        scrollListener?.loading = false
        spendingsAdapter?.updateItems(list)
    }

    fun setNestedScrolling(enabled: Boolean) {
        recyclerView?.isNestedScrollingEnabled = enabled
    }

    // getScrollOffset and setNestedScrolling as the properties the screen reads and sets
    val scrollOffset: Int
        @JvmName("scrollOffsetValue") get() = getScrollOffset()

    var nestedScrolling: Boolean
        get() = recyclerView?.isNestedScrollingEnabled ?: false
        @JvmName("assignNestedScrolling") set(value) = setNestedScrolling(value)

    private fun bindSpendings(holder: SpendingsViewHolder) {
        spendingsAdapter = SpendingHistoryAdapter(
            ctx,
            mutableListOf(),
            { spendingId, type -> rendererLsn.onSpendingClick(spendingId, type) },
            distanceUnits
        )
        layoutManager = LinearLayoutManager(ctx)

        // Detaches the listener from the previously bound RecyclerView before switching, so an old
        // view stops triggering loads.
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        recyclerView = holder.binding.spendingsRv
        holder.binding.spendingsRv.apply {
            visibility = View.VISIBLE
            layoutManager = this@SpendingsDelegate.layoutManager
            adapter = spendingsAdapter
        }

        spendings?.let { list -> spendingsAdapter?.updateItems(list) }
        spendings?.let {
            // An empty list shows emptyListGroup and hides the list; a non-empty list hides
            // emptyListGroup.
            if (it.isEmpty()) {
                holder.binding.emptyListGroup.visibility = View.VISIBLE
                holder.binding.spendingsRv.visibility = View.GONE
            } else {
                holder.binding.emptyListGroup.visibility = View.GONE
            }
        }
        // With fewer than 5 rows, or no list at all, the row wraps its content; with 5 or more,
        // both the row and the list fill the parent.
        if ((spendings?.size ?: 0) < 5) {
            holder.binding.spendingsRv.layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            holder.binding.spendingsRv.layoutParams.height =
                ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.layoutParams.height =
                ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (!released) {
            // The !! holds because layoutManager was assigned earlier in this same bind.
            scrollListener = object : EndlessScrollListener(layoutManager!!) {
                override fun onLoadMore() {
                    if (scrollListener?.loading == false) {
                        // The offset is the adapter's item count, so with 20 rows loaded the
                        // listener is asked for rows starting at 20.
                        rendererLsn.loadMoreSpendings(spendingsAdapter?.itemCount ?: 0)
                        scrollListener?.loading = true
                    }
                }
            }.also { holder.binding.spendingsRv.addOnScrollListener(it) }
        }
    }
}

/** Appends a page of spendings to the list; its rows are SpendingHistoryItem. */
private fun SpendingHistoryAdapter.updateItems(items: List<*>) =
    loadItems(items.filterIsInstance<SpendingHistoryItem>())

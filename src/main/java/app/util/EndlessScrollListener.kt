/*
 * Calls onLoadMore whenever the last visible item comes within visibleThreshold positions of the
 * adapter's end. The constructor stores the layout manager and, for grids, scales the threshold by
 * span count. Each onScrolled then compares the last visible position with the adapter's item
 * count.
 */
package app.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener : RecyclerView.OnScrollListener {
    private var visibleThreshold = 5
    private var previousTotal = 0
    var loading = false

    private val layoutManager: RecyclerView.LayoutManager

    private fun findMax(lastPositions: IntArray): Int {
        var max = 0
        for (i in lastPositions.indices) {
            if (i == 0) {
                max = lastPositions[i]
            } else if (lastPositions[i] > max) {
                max = lastPositions[i]
            }
        }

        return max
    }

    constructor(layoutManager: LinearLayoutManager) : super() {
        this.layoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager) : super() {
        this.layoutManager = layoutManager
        // Grids count items, not rows: with 3 spans the threshold becomes 15, i.e. five rows.
        visibleThreshold *= layoutManager.spanCount
    }

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItem = 0
        val totalItemCount = recyclerView.adapter?.itemCount ?: 0

        // GridLayoutManager extends LinearLayoutManager, so either branch serves it; an unmatched
        // manager leaves lastVisibleItem at 0.
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                lastVisibleItem = findMax(lastVisibleItemPositions)
            }
            is GridLayoutManager -> lastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            is LinearLayoutManager -> lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount
        }

        if (totalItemCount > previousTotal) {
            previousTotal = totalItemCount
        }

        // With 20 items and a threshold of 5, last visible position 16 gives 21 > 20 and triggers.
        // This repeats on each scroll event until the item count grows.
        if (lastVisibleItem + visibleThreshold > totalItemCount) {
            onLoadMore()
        }
    }
}

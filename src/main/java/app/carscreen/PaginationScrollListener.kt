/*
 * Endless-scroll hook that requests the next spending page, starting at the adapter's item count
 * (0 with no adapter). It sets isLoading so that further callbacks do nothing until the flag is
 * cleared.
 */
package app.carscreen

import androidx.recyclerview.widget.LinearLayoutManager
import app.util.EndlessScrollListener

class PaginationScrollListener internal constructor(
    manager: LinearLayoutManager,
    private val fragment: MainFragment
) : EndlessScrollListener(manager) {

    override fun onLoadMore() {
        // Only an explicit false starts a load; a null scrollListener, or one that is already
        // loading, is skipped.
        if (fragment.scrollListener?.isLoading == false) {
            val position = fragment.spendingAdapter?.itemCount ?: 0
            fragment.contentViewModel.updatePosition(position)
            fragment.scrollListener?.isLoading = true
            fragment.setSpendingEnabled(true)
        }
    }
}

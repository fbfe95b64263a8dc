/*
 * Spaces RecyclerView items by writing margins into each child's layout params during
 * getItemOffsets, leaving outRect at zero. The checks run first, last, middle, odd, even, and a
 * later match overwrites the margins an earlier one set for the same position.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Each pair's Int is an optional position: null means 0 for the first item and itemCount - 1 for
 * the last.
 */
class PositionSpacingDecoration(private val firstItemSpacing: Pair<Rect, Int?>? = null,
                                private val lastItemSpacing: Pair<Rect, Int?>? = null,
                                private val middleSpacing: Rect? = null,
                                private val oddSpacing: Rect? = null,
                                private val evenSpacing: Rect? = null):
        RecyclerView.ItemDecoration() {
            private fun applyMargins(params: RecyclerView.LayoutParams, rect:Rect) {
                params.leftMargin = rect.left
                params.topMargin = rect.top
                params.rightMargin = rect.right
                params.bottomMargin = rect.bottom
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

                val position = parent.getChildAdapterPosition(view)

                var params = view.layoutParams as RecyclerView.LayoutParams

                if(firstItemSpacing != null) {
                    if (position == (firstItemSpacing.second ?: 0)) {
                        applyMargins(params, firstItemSpacing.first)
                    }
                }
                if(lastItemSpacing != null) {
                    // With one item, first and last are both 0; the itemCount check keeps the
                    // first spacing in place.
                    if (position == (lastItemSpacing.second
                                    ?: (state.itemCount - 1)) && state.itemCount != 1) {
                        applyMargins(params, lastItemSpacing.first)
                    }
                }
                if(middleSpacing != null) {
                    val first = firstItemSpacing?.second ?: 0
                    val last = lastItemSpacing?.second ?: (state.itemCount - 1)

                    // Middle means strictly between first and last: with 5 items and default
                    // positions, 1 to 3 match.
                    if (first + 1 <= position && position < last) {
                        applyMargins(params, middleSpacing)
                    }
                }
                if(oddSpacing != null)
                    if(position % 2 != 0)
                       applyMargins(params, oddSpacing)
                if(evenSpacing != null)
                     if(position % 2 == 0)
                         applyMargins(params, evenSpacing)
            }

}

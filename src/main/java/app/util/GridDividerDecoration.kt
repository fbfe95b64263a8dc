/*
 * Draws divider lines over a RecyclerView laid out in two columns. A horizontal line goes under
 * each child except the last attached one and spans the padded width; a vertical line goes at the
 * left edge of every odd-indexed child. Both drawables come from the same resource.
 */
package app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.lanvivex.club.R

class GridDividerDecoration(ctx: Context) : RecyclerView.ItemDecoration() {
    private val horizontalDivider: Drawable? = ContextCompat.getDrawable(ctx, R.drawable.grey_grid_divider)
    private val verticalDivider: Drawable? = ContextCompat.getDrawable(ctx, R.drawable.grey_grid_divider)
    private val context: Context = ctx

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + horizontalDivider!!.intrinsicHeight
            horizontalDivider.setBounds(left, top, right, bottom)
            // don't draw divider on last row
            if (i != childCount - 1) {
                horizontalDivider.draw(c)
            }

            // i is the index among attached children, not the adapter position; odd indices mark
            // the second column when children alternate between two columns.
            if (i % 2 != 0) {
                val top1 = child.top
                val bottom1 = child.bottom
                val left1 = child.left + params.leftMargin
                val right1 = left1 + verticalDivider!!.intrinsicWidth
                verticalDivider.setBounds(left1, top1, right1, bottom1)
                verticalDivider.draw(c)
            }
        }
    }
}

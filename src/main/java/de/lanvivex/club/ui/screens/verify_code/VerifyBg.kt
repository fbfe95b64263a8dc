/*
 * Paints a fixed background under the layout's children: an accent rectangle with two circles in
 * the secondary orange, sized from the measured width and the screen height.
 */
package de.lanvivex.club.ui.screens.verify_code

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.util.ViewUtils
import de.lanvivex.club.R

class VerifyBg @JvmOverloads constructor(
    private val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(ctx, attrs, defStyleAttr) {

    private val circlePaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(ctx, R.color.colorOrangeSecondary)
    }

    private val rectPaint = Paint().apply {
        color = ContextCompat.getColor(ctx, R.color.colorAccent)
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        // The height comes from the screen, not from this view, so the fill can extend past the
        // view's own bounds.
        canvas?.drawRect(
            0f,
            0f,
            measuredWidth.toFloat(),
            ViewUtils.getScreenHeight(ctx).toFloat(),
            rectPaint
        )
        // Centred on the left edge, a little below mid-screen, with a radius of width / 1.23, so
        // for a 1000 px width it reaches about 813 px across.
        canvas?.drawCircle(
            0f,
            ViewUtils.getScreenHeight(ctx).toFloat() / 1.72f,
            measuredWidth / 1.23f,
            circlePaint
        )
        // Centred right of and above the view. For a width of 1200 the centre is (1440, -200) with
        // radius 500, so only an arc over the top-right corner, which is 312 px from the centre,
        // shows.
        canvas?.drawCircle(
            measuredWidth * 1.2f,
            measuredWidth / -6.0f,
            measuredWidth / 2.4f,
            circlePaint
        )
    }
}

/*
 * Draws a header background behind a ConstraintLayout's children. Each onDraw rebuilds a path the
 * size of the view with rounded bottom corners, clips the canvas to it and fills it with the
 * accent color. It then overlays two large circles in the secondary orange that reach past the
 * view's edges, so only their clipped parts show.
 */
package de.lanvivex.club.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.lanvivex.club.R
import app.util.dpToPx

class CarHeaderOrange @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(ctx, set, defStyleAttr) {

    private var clipPath: Path? = null
    /**
     * Radius of the two bottom corners. circleOffset pushes the upper circle's centre to the right
     * of the view's right edge.
     */
    private var cornerRadius = dpToPx(32).toFloat()
    private var circleOffset = dpToPx(20).toFloat()
    private val circlePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(ctx, R.color.colorOrangeSecondary)
        // SRC_ATOP paints the circles only where the filled path has already drawn pixels.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    private val arcPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(ctx, R.color.colorAccent)
        isAntiAlias = true
    }

    private fun updateClipPath() {
        clipPath = Path().apply {
            // The radii array holds x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the bottom corners are rounded.
            addRoundRect(
                RectF(
                    0f,
                    0f,
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat()
                ),
                floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius),
                Path.Direction.CW
            )
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Rebuilt on every draw from the current measured size, so the path follows size changes
        // without a separate hook.
        updateClipPath()
        canvas?.clipPath(clipPath!!)
        canvas?.drawPath(clipPath!!, arcPaint)
        // Example: with a width of 1000px the radius is about 385px, centred circleOffset beyond
        // the right edge at 1/4.5 of the height, so only its left part appears.
        canvas?.drawCircle(
            measuredWidth + circleOffset,
            measuredHeight / 4.5f,
            measuredWidth / 2.6f,
            circlePaint
        )
        // Centred just left of the left edge and at 1.9 times the height, below the view; only its
        // upper rim can reach inside.
        canvas?.drawCircle(-20f, measuredHeight * 1.9f, measuredWidth / 2.6f, circlePaint)
        super.onDraw(canvas)
    }
}

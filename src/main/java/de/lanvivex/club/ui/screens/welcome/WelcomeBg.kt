/*
 * Paints a welcome-screen backdrop under the layout's children: each draw rebuilds a circle from
 * the measured size, clips the canvas to it, fills it with the dark primary colour, and then adds
 * a second circle that the clip keeps inside the first.
 */
package de.lanvivex.club.ui.screens.welcome

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.lanvivex.club.R

class WelcomeBg @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    i: Int = 0
) : LinearLayout(ctx, set, i) {

    private var path: Path = Path()
    private val primaryPaint = Paint().apply {
        color = ContextCompat.getColor(ctx, R.color.colorPrimaryDark)
        isAntiAlias = true
    }
    private val circlePaint = Paint().apply {
        color = ContextCompat.getColor(ctx, R.color.colorDarkCircleBgSplash)
        isAntiAlias = true
    }

    // Circle centred on the top edge with the view's height as radius
    private fun updatePath() {
        path.reset()
        path.addCircle(measuredWidth * 0.5f, 0f, measuredHeight * 1f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas?) {
        updatePath()
        canvas?.let {
            it.clipPath(path)
        }
        canvas?.drawPath(path, primaryPaint)
        // The circle is centred on the top-right corner with half the width as radius, so a
        // 400-px-wide view gets centre (400, 0) and radius 200, and at most its lower-left quarter
        // shows.
        canvas?.drawCircle(measuredWidth.toFloat(), 0f, measuredWidth * 0.5f, circlePaint)
        super.onDraw(canvas)
    }
}

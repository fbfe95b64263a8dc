/*
 * Paints the splash backdrop: a full fill in the dark primary color, then two circles in a second
 * color, their centers and radii scaled from the measured size.
 */
package de.lanvivex.club.ui.screens.splash

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import de.lanvivex.club.R

class SplashBg @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(ctx, set, defStyleAttr) {

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(ctx, R.color.colorPrimaryDark)
    }

    private val circlePaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(ctx, R.color.colorDarkCircleBgSplash)
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawRect(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat(), backgroundPaint)
        // Centered on the top-right corner, so only a quarter disc with a radius of half the width
        // shows.
        canvas?.drawCircle(measuredWidth.toFloat(), 0F, (measuredWidth / 2).toFloat(), circlePaint)
        // Its center lies below the bottom edge, so only the top of this circle shows.
        canvas?.drawCircle(
            measuredWidth * 0.30F, measuredHeight * 1.1F,
            measuredWidth * 0.7F, circlePaint
        )
    }
}

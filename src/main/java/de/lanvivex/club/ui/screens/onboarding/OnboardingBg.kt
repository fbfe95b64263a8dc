/*
 * Paints its own backdrop: a full-size rectangle in the dark primary colour, then two circles in
 * the splash circle colour.
 */
package de.lanvivex.club.ui.screens.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.lanvivex.club.R

class OnboardingBg @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(ctx, attrs, defStyle) {
    private val circlePaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(ctx, R.color.colorDarkCircleBgSplash)
    }

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(ctx, R.color.colorPrimaryDark)
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        // Drawn first, so the circles land on top of it.
        canvas?.drawRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), backgroundPaint)
        // Centred on the top-right corner with half the width as radius. At width 1080 the radius
        // is 540 around (1080, 0), so only its lower-left quarter shows.
        canvas?.drawCircle(measuredWidth.toFloat(), 0f, measuredWidth / 2f, circlePaint)
        // The centre lies below the bottom edge, so only the top arc rises into view.
        canvas?.drawCircle(measuredWidth * 0.3f, measuredHeight * 1.1f, measuredWidth * 0.7f, circlePaint)
    }
}

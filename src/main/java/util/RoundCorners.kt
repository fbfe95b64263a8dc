package util

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import de.lanvivex.club.R

/**
 * Gives the view a rounded background: an accent-coloured outline of [strokeWidth] pixels around
 * the accent colour at [alphaOfBackground].
 */
fun View.applyRoundCorners(radius: Float, strokeWidth: Int, alphaOfBackground: Float) {
    val accent = ContextCompat.getColor(context, R.color.colorAccent)
    background = GradientDrawable().apply {
        cornerRadius = radius
        setStroke(strokeWidth, accent)
        setColor(ColorUtils.setAlphaComponent(accent, (alphaOfBackground * 255).toInt()))
    }
}

/*
 * Tints every layer with one colour that darkens while focused or pressed; isStateful returning
 * true makes the framework call onStateChange, which picks the filter before passing the states to
 * LayerDrawable.
 */
package app.resources.ids

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

class StateTintLayerDrawable(layers: Array<Drawable>, private val color: Int) :
    LayerDrawable(layers) {
    override fun isStateful() = true
    override fun onStateChange(states: IntArray): Boolean {
        var selected = false
        // One focused or pressed entry is enough, so the scan stops at the first match.
        for (i in states.indices) {
            val state = states[i]
            if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed) {
                selected = true
                break
            }
        }
        if (selected) {
            super.setColorFilter(Darkener.darken(color), PorterDuff.Mode.SRC_ATOP)
        } else {
            super.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        return super.onStateChange(states)
    }

    companion object Darkener {
        // Lowers the HSV value to 70% for the focused/pressed tint
        private fun darken(color: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            // Only brightness changes: a value of 1.0 becomes 0.7, while hue and saturation stay
            // the same.
            hsv[2] *= 0.7f
            return Color.HSVToColor(hsv)
        }
    }
}

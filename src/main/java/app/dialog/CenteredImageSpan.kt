/*
 * Wraps an optional drawable as a text span, sizing it to its intrinsic width and height each time
 * it is requested.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

class CenteredImageSpan(
    private val context: Context,
    private val drawable: Drawable?
) : DynamicDrawableSpan() {

    override fun getDrawable(): Drawable? =
        drawable?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
}

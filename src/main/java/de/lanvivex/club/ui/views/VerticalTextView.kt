/*
 * Lays the text out with width and height swapped and draws it turned a quarter turn
 * counterclockwise, so it reads upward; onMeasure and onDraw both rely on the same swap.
 */
package de.lanvivex.club.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose text runs from bottom to top: the labels under a chart's vertical bars. */
class VerticalTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the height spec as the width lays the text out along the view's long side, so
        // measuredWidth here is the text's length.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        // Swaps back: the view's width becomes the line height and its height becomes the text
        // length.
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is never called, so the paint's colour and drawable state are set here by
        // hand.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        // Moving the origin to the bottom-left corner and then rotating by -90 degrees makes x run
        // up the view, so the text reads from bottom to top.
        canvas.translate(0f, height.toFloat())
        canvas.rotate(-90f)
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout?.draw(canvas)
        canvas.restore()
    }
}

/*
 * Draws a tutorial card whose body is a white shape with rounded corners and a notch, plus a
 * filled circle in tipColor on the top or bottom edge, chosen by tipGravity. onMeasure stores the
 * card size that CardView measured and reports a height taller by tipHeight. onDraw rebuilds the
 * path from that stored size on every pass, fills it, draws the circle at the tipCenter the path
 * build just set, and then lets CardView draw. Setting tipColor also updates the paint used for
 * the circle.
 */
package com.calrovex.tutorials

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import kotlin.math.max
import tutorial.Colors
import tutorial.TutorialDimens

internal class TipCardView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : CardView(context, attrs, defStyleAttr) {

    enum class TipGravity { TOP, BOTTOM }

    private var viewWidth: Int = 0

    private var viewHeight: Int = 0

    /**
     * Used both as the extra height reserved for the tip and as the radius of the circle drawn at
     * tipCenter.
     */
    private var tipHeight: Float = context.resources.getDimension(TutorialDimens.tipHeight)

    val tipMargin: Float = context.resources.getDimension(TutorialDimens.tipMargin)

    private val tipRadius: Float = context.resources.getDimension(TutorialDimens.tipRadius)

    private val cornerRadius: Float = context.resources.getDimension(TutorialDimens.cornerRadius)

    private val tipOffset: Float = context.resources.getDimension(TutorialDimens.tipOffset)

    private var path: Path = Path()

    /**
     * Written only by buildPath and read by onDraw, so the path must be built before the circle is
     * drawn.
     */
    private var tipCenter: PointF = PointF()

    /**
     * The initial value reaches tipPaint through its apply block, and later assignments go through
     * this setter, so the paint and the property stay equal.
     */
    var tipColor: Int = ContextCompat.getColor(context, Colors.tipColor)
        set(value) {
            field = value
            tipPaint.color = value
        }

    private val backgroundPaint: Paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val tipPaint: Paint = Paint().apply {
        color = tipColor
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    var tipGravity: TipGravity = TipGravity.TOP


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun buildPath() {

        path.reset()

        // With BOTTOM the body fills y from 0 to viewHeight and the notch cuts into the bottom
        // edge; the TOP branch shifts every y down by tipHeight to leave room above.
        if (tipGravity == TipGravity.BOTTOM) {
            // top side
            path.moveTo(cornerRadius, 0f)
            path.lineTo(viewWidth - cornerRadius, 0f)
            path.quadTo(viewWidth.toFloat(), 0f, viewWidth.toFloat(), cornerRadius)
            // right side
            path.lineTo(viewWidth.toFloat(), viewHeight - cornerRadius)
            path.quadTo(viewWidth.toFloat(), viewHeight.toFloat(), viewWidth - cornerRadius, viewHeight.toFloat())

            // bottom side
            path.lineTo(tipMargin + tipRadius * 2 + tipHeight * 2 + tipOffset, viewHeight.toFloat())

            // tip
            path.quadTo(tipMargin + tipRadius * 2 + tipHeight * 2, viewHeight.toFloat(), tipMargin + tipRadius * 2 + tipHeight * 2, viewHeight - tipRadius)
            // The cubic runs right to left from x = tipMargin + 2·tipRadius + 2·tipHeight back to
            // tipMargin, with both control points lifted above the edge. For viewHeight 100,
            // tipHeight 10 and tipRadius 4 they sit at y ≈ 77.4; the circle centre falls halfway
            // across at tipMargin + 14.
            val control1Y = viewHeight - tipHeight - Math.PI.toFloat() * tipRadius
            tipCenter.set(tipMargin + tipRadius + tipHeight, viewHeight.toFloat())
            path.cubicTo(tipMargin + tipRadius * 2 + tipHeight * 2, control1Y, tipMargin, control1Y, tipMargin, viewHeight - tipRadius)


            path.quadTo(tipMargin, viewHeight.toFloat(), tipMargin - tipOffset, viewHeight.toFloat())

            // rest of the bottom side and left side
            path.lineTo(cornerRadius, viewHeight.toFloat())
            path.quadTo(0f, viewHeight.toFloat(), 0f, viewHeight - cornerRadius)

            path.lineTo(0f, cornerRadius)
            path.quadTo(0f, 0f, cornerRadius, 0f)

        } else {
            // top side
            path.moveTo(cornerRadius, tipHeight)
            path.lineTo(tipMargin - tipRadius - tipOffset, tipHeight)

            // tip
            path.quadTo(tipMargin, tipHeight, tipMargin, tipRadius + tipHeight)
            // The control points sit below the top edge at tipHeight·2 + π·tipRadius, so the notch
            // bulges into the body, mirroring the BOTTOM case.
            val control1Y = tipHeight * 2 + Math.PI.toFloat() * tipRadius
            tipCenter.set(tipMargin + tipRadius + tipHeight, tipHeight)
            path.cubicTo(tipMargin, control1Y, tipMargin + tipRadius * 2 + tipHeight * 2, control1Y, tipMargin + tipRadius * 2 + tipHeight * 2, tipHeight + tipRadius)
            path.quadTo(tipMargin + tipRadius * 2 + tipHeight * 2, tipHeight, tipMargin + tipRadius * 2 + tipHeight * 2 + tipOffset, tipHeight)

            path.lineTo(viewWidth - cornerRadius, tipHeight)
            path.quadTo(viewWidth.toFloat(), tipHeight, viewWidth.toFloat(), cornerRadius + tipHeight)

            // right side
            path.lineTo(viewWidth.toFloat(), viewHeight + tipHeight - cornerRadius)
            path.quadTo(viewWidth.toFloat(), viewHeight + tipHeight, viewWidth - cornerRadius, viewHeight + tipHeight)

            // bottom side
            path.lineTo(cornerRadius, viewHeight + tipHeight)
            path.quadTo(0f, viewHeight + tipHeight, 0f, viewHeight + tipHeight - cornerRadius)

            // left side
            path.lineTo(0f, cornerRadius + tipHeight)
            path.quadTo(0f, tipHeight, cornerRadius, tipHeight)
        }
        path.close()
    }

    /**
     * The path is rebuilt on each draw, so a change to tipGravity or to the size shows up at the
     * next draw. CardView's own drawing runs after the shape and the circle and so appears on top
     * of them.
     */
    override fun onDraw(canvas: Canvas?) {
        buildPath()
        canvas?.drawPath(path, backgroundPaint)
        canvas?.drawCircle(tipCenter.x, tipCenter.y, tipHeight, tipPaint)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val mode = MeasureSpec.getMode(widthMeasureSpec)
        var specWidth = MeasureSpec.getSize(widthMeasureSpec)

        // When the width is UNSPECIFIED it is at least tipMargin·2 + tipHeight·2, so the notch
        // fits. For example, tipMargin 16 and tipHeight 10 turn a spec size of 0 into 52.
        specWidth = when (mode) {
            MeasureSpec.UNSPECIFIED -> {
                max(specWidth, (tipMargin * 2 + tipHeight * 2).toInt())
            }
            MeasureSpec.AT_MOST -> specWidth
            MeasureSpec.EXACTLY -> specWidth
            else -> 0
        }

        // These are CardView's measured values before the tip space is added, and buildPath draws
        // the body from them.
        viewHeight = measuredHeight
        viewWidth = measuredWidth
        // The reported height grows by tipHeight truncated to an int, while the width comes from
        // the spec handling above.
        setMeasuredDimension(specWidth, measuredHeight + tipHeight.toInt())
    }
}

internal fun TipCardView.setTipGravity(gravity: TipCardView.TipGravity) { tipGravity = gravity }

/**
 * Assigning through the property runs its setter, so the circle paint changes too.
 */
internal fun TipCardView.setTipColor(color: Int) { tipColor = color }

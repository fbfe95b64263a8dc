/*
 * Draws a ring chart with one stroked arc per entry of data and reports taps on the ring to a
 * listener. Setting data, or measuring the view, runs updateSlices. It converts entry values into
 * sweep angles (sliceAngles) and running end angles (cumulativeAngles), raising small slices to a
 * minimum and shrinking the larger ones to pay for it. onMeasure derives the arc bounds, radius
 * and gap angle that onDraw and onTouchEvent share. Touch handling turns a point into an angle and
 * looks it up in cumulativeAngles, and an optional innerView is laid out inside the ring.
 */
package de.lanvivex.club.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.model.Entry
import app.model.PieChartData
import de.lanvivex.club.R
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

class PieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Oval the arcs follow, inset by half the stroke width so the stroke stays inside the view;
     * set in onMeasure.
     */
    private val bounds = RectF()
    private val slicePaint: Paint
    private val slicePath: Path

    private var sliceAngles = mutableListOf<Float>()
    /**
     * End angle of each slice, measured clockwise from 3 o'clock; sliceIndexAt picks the first one
     * larger than a touch angle.
     */
    private var cumulativeAngles = mutableListOf<Float>()
    private var radius = 0f
    /**
     * onMeasure resets this to 15 plus sliceSpaceAngle, so only 15 applies before the first
     * measure.
     */
    private var minSliceAngle = 15f // minimal value when slices starts to be visible

    var onSliceSelectedListener: OnSliceSelectedListener? = null

    /**
     * Your data that PieChartView must visualise.
     */
    var data = PieChartData()
        set(value) {
            field = value
            updateSlices()
        }

    /**
     * @property sliceSpace width of space between slices.
     */
    var sliceSpace = 10f
    /**
     * Stroke width of the ring. It also sets the bounds inset, the radius and part of the gap
     * angle.
     */
    var circleWidth = 30.0f

    /**
     * how your chart will looks like when it's empty (nothing to show).
     */
    var emptyColor = Color.LTGRAY

    /**
     * View which will be placed in middle of the chart
     */
    var innerView: View? = null
        set(value) {
            field = value

            // A non-null view replaces all children; onLayout positions only child 0.
            if (value != null) {
                removeAllViews()
                addView(value)
            }
        }

    // gap between slices in mathematical definition
    var sliceSpaceAngle = 0f

    init {
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false)

        slicePath = Path()

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.PieChartView)

            sliceSpace = ta.getDimension(R.styleable.PieChartView_sliceSpace, context.resources.getDimension(R.dimen.sliceSpace))
            circleWidth = ta.getDimension(R.styleable.PieChartView_strokeWidth, context.resources.getDimension(R.dimen.circleWidth))
            // The defaultColor attribute feeds both the data's default color and emptyColor.
            data.defaultColor = ta.getColor(R.styleable.PieChartView_defaultColor, ContextCompat.getColor(context, R.color.colorGrey530))
            emptyColor = ta.getColor(R.styleable.PieChartView_defaultColor, ContextCompat.getColor(context, R.color.colorGrey530))

            ta.recycle()
        }

        slicePaint = Paint().apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }

    private fun updateSlices() {
        sliceAngles.clear()
        cumulativeAngles.clear()
        // if min angle of some slice is too small then we must shrink biggest slices to make space for them
        var overMinAngle = 0f
        var underMinAngle = 0f
        var mustBeStretched = false

        val corrected = FloatArray(data.pieEntries.size)

        data.pieEntries.forEachIndexed { index, entry ->
            cumulativeAngles.add(0f)

            // Share of data.total, scaled to 360 degrees, using the magnitude of entry.data.
            val realAngle = (360.0 * (abs(entry.data) / data.total)).toFloat()
            val diff = realAngle - minSliceAngle

            when {
                diff <= 0 -> {
                    underMinAngle += -diff
                    corrected[index] = minSliceAngle
                }
                else -> {
                    corrected[index] = realAngle
                    overMinAngle += diff
                }
            }

            if (realAngle < minSliceAngle) {
                mustBeStretched = true
            }

            sliceAngles.add(index, realAngle)

            if (index == 0) {
                cumulativeAngles[index] = sliceAngles[index]
            } else {
                cumulativeAngles[index] = cumulativeAngles[index - 1] + sliceAngles[index]
            }
        }

        // Each slice above the minimum gives up part of underMinAngle in proportion to its excess.
        // Example: with values 98 and 2 of 100 and a minimum of 15, the real angles are 352.8 and
        // 7.2, so over=337.8 and under=7.8. The slices become 345 and 15, with end angles 345 and
        // 360.
        if (mustBeStretched) {
            corrected.forEachIndexed { i, angle ->
                corrected[i] = angle - ((angle - minSliceAngle) / overMinAngle * underMinAngle)

                if (i == 0) {
                    cumulativeAngles[0] = corrected[0]
                } else {
                    cumulativeAngles[i] = cumulativeAngles[i - 1] + corrected[i]
                }
            }

            // From here on the corrected angles replace the real ones, for both drawing and touch
            // lookup.
            sliceAngles = corrected.asList().toMutableList()
        }
    }

    /**
     * Euclidean distance from the centre of bounds; ac and bc are absolute offsets.
     */
    private fun distanceFromCenter(x: Float, y: Float): Float {
        val center = PointF(bounds.centerX(), bounds.centerY())

        val ac = when {
            x > center.x -> x - center.x
            else -> center.x - x
        }

        val bc = when {
            y > center.y -> y - center.y
            else -> center.y - y
        }

        return sqrt(ac.toDouble().pow(2.0) + bc.toDouble().pow(2.0)).toFloat()
    }

    /**
     * acos of dy over the distance gives the angle from the downward vertical, 0 to 180, because
     * screen y grows downward. Points right of centre are mirrored. Example: a point straight
     * below gives 0, then 90 after the shift, which is 6 o'clock in canvas arc terms.
     */
    private fun angleAt(x: Float, y: Float): Float {
        val center = PointF(bounds.centerX(), bounds.centerY())

        val hypotenuse = sqrt((x.toDouble() - center.x) * (x.toDouble() - center.x) + (y.toDouble() - center.y) * (y.toDouble() - center.y))
        val res = Math.toDegrees(acos((y.toDouble() - center.y) / hypotenuse)).toFloat()

        // degrees
        val angle = when {
            x > center.x -> 360f - res
            else -> res
        }

        // shift so that 0 is the line from center to the right, as used when drawing the arcs
        var res2 = angle + 90
        if (res2 > 360) res2 -= 360

        return res2
    }

    /**
     * Example: with end angles 345 and 360, an angle of 100 gives 0 and 350 gives 1; an angle not
     * below any end angle gives -1.
     */
    private fun sliceIndexAt(angle: Float): Int {
        cumulativeAngles.indices.forEach {
            if (cumulativeAngles[it] > angle) {
                return it
            }
        }

        return -1
    }

    override fun onDraw(canvas: Canvas?) {
        slicePaint.strokeWidth = circleWidth
        if (data.pieEntries.isEmpty()) {
            slicePaint.color = emptyColor
            // Empty data draws one full ring in emptyColor. Its radius, radius + circleWidth/2, is
            // the stroke centre of the arcs.
            slicePath.addCircle( bounds.centerX(), bounds.centerY(), radius + circleWidth/2, Path.Direction.CW )
            canvas?.drawPath( slicePath, slicePaint )
        } else {
            var startAngle = 0f

            for (i in data.pieEntries.indices) {
                slicePath.reset()

                val sweepAngle = sliceAngles[i]

                // data.colors needs at least one Int per entry.
                slicePaint.color = data.colors[i] as Int

                // A lone full-circle slice has no neighbour to leave a gap for, so it is cut by
                // only one degree.
                if (sliceAngles[i] == 360f) {
                    slicePath.arcTo( bounds, startAngle, sweepAngle - 1, true )
                } else {
                    slicePath.arcTo( bounds, startAngle, sweepAngle - sliceSpaceAngle, true )
                }

                canvas?.drawPath(slicePath, slicePaint)
                // Each arc starts where the previous sweep ended, not where its shortened arc
                // ended, so the gaps stay in place.
                startAngle += sweepAngle
            }
        }

        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (innerView != null && childCount > 0) {
            val view: View = getChildAt(0)

            // Example: a 300px square with circleWidth 30 gives bounds 15..285 and radius 120. The
            // shift is then about 50, so the child spans x 65..234 and y 135..234, the lower part
            // of the inner circle.
            val shift = radius - radius * sin(Math.toRadians(45.0)) + circleWidth / 2

            view.layout(
                (bounds.left + shift).toInt(), (bounds.top + radius).toInt(),
                (bounds.right - shift).toInt(), (bounds.bottom - shift).toInt()
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthHalf = circleWidth / 2f

        bounds.set( widthHalf, widthHalf, measuredWidth - widthHalf, measuredHeight - widthHalf )

        // Simplifies to bounds.width()/2 - circleWidth/2. Example: 270 - 15 gives 120, the inner
        // edge of the stroke when bounds is square.
        radius = bounds.width() / 2f + circleWidth - (circleWidth / 2f + circleWidth)

        // The first term covers sliceSpace and the second the round caps, which stretch each arc
        // by half the stroke width at both ends. Example: sliceSpace 10, circleWidth 30 and radius
        // 120 give about 4.8 + 14.6 = 19.4 degrees.
        sliceSpaceAngle = Math.toDegrees(tan((sliceSpace / radius).toDouble())).toFloat() +
                Math.toDegrees(tan((circleWidth / radius).toDouble())).toFloat()

        // if angle of slice will be too small then we won't see its
        minSliceAngle = 15f + sliceSpaceAngle
        updateSlices()
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN selects; the event is then passed on unchanged.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val distance = distanceFromCenter(event.x, event.y)
            // Accepts touches from half a stroke inside the inner edge to one stroke width beyond
            // it; e.g. 105..150 for radius 120.
            val distanceOk = distance <= radius + circleWidth && distance >= radius - circleWidth / 2

            if (distanceOk) {
                val angle = angleAt(event.x, event.y)
                val sliceIndex = sliceIndexAt(angle)

                if (sliceIndex != -1) {
                    // The index is valid for pieEntries because cumulativeAngles holds one value
                    // per entry.
                    onSliceSelectedListener?.onSliceSelected(data.pieEntries[sliceIndex])
                } else {
                    onSliceSelectedListener?.onNothingSelected()
                }
            } else {
                onSliceSelectedListener?.onNothingSelected()
            }
        }

        return super.onTouchEvent(event)
    }

    interface OnSliceSelectedListener {
        fun onNothingSelected()

        fun onSliceSelected(entry: Entry?)
    }
}

/*
 * Draws a full-window overlay that dims everything, cuts a rounded hole around the current step's
 * rectangle, outlines it with a dashed stroke and draws a dashed curve to a card holding the
 * title, message, counter and skip/next buttons. Each step needs a call to showStep. It computes
 * highlightRect and innerRect, moves the card to the top or bottom through ConstraintSet, fills in
 * the text and swaps the highlight tap handler. onLayout caches the window position of the card's
 * anchor view, which onDraw uses as the curve's end point. A touch down inside the highlight runs
 * the step's onTouchAction, and one anywhere else runs onSkipClickListener.
 */
package com.calrovex.tutorials

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import kotlin.math.abs
import de.lanvivex.club.R

class TutorialView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	private var tipCardView: TipCardView? = null
	private var titleView: TextView? = null
	private var counterView: TextView? = null
	private var messageView: TextView? = null
	private var nextButton: TextView? = null
	private var skipButton: TextView? = null
	private var anchorView: View? = null
	private var cardLayout: ConstraintLayout? = null

	/**
	 * highlightRect is both the outlined area and the tap target, while innerRect is the area that
	 * gets cleared. Both stay null until the first showStep, and until then onDraw paints only the
	 * overlay colour.
	 */
	private var highlightRect: RectF? = null
	private var innerRect: RectF? = null
	private var currentStep: TutorialStep? = null

	/** Begin fields for drawing arrow */

	private var startX = 0f
	private var startY = 0f
	private var endX = 0f
	private var endY = 0f
	private var controlX = 0f
	private var controlY = 0f
	/**
	 * Window coordinates [x, y] of the card's anchor view, refreshed in onLayout.
	 */
	private val anchorLocation = IntArray(2)
	private var overlayColor = Color.RED

	private val arrowOffsetX = resources.getDimension(R.dimen.arrow_offset_x)
	private val arrowOffsetY = resources.getDimension(R.dimen.arrow_offset_y)
	private val arrowGap = resources.getDimension(R.dimen.arrow_gap)

	private val path = Path()

	var counterVisible = true
	var skipVisible = true

	/**
	 * Dashes are 14 px on and 12 px off.
	 */
	private val strokePaint = Paint().apply {
		color = Color.WHITE
		isAntiAlias = true
		style = Paint.Style.STROKE
		xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
		strokeWidth = 3f
		pathEffect = DashPathEffect(floatArrayOf(14f, 12f), 0f)
	}

	/**
	 * CLEAR erases overlay pixels so the hole is see-through, and onDraw switches to a software
	 * layer before drawing with it.
	 */
	private val clearPaint = Paint().apply {
		color = Color.TRANSPARENT
		isAntiAlias = true
		style = Paint.Style.FILL
		xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
	}

	var onNextClickListener: () -> Unit = {}

	var onSkipClickListener: () -> Unit = {}

	private var onHighlightClickListener: () -> Unit = {}

	/**
	 * The ids must exist in tutorial_view, otherwise a field stays null and every ?. call on it is
	 * skipped.
	 */
	init {
		View.inflate(context, R.layout.tutorial_view, this)
		tipCardView = findViewById(R.id.tip_card)
		titleView = findViewById(R.id.title)
		counterView = findViewById(R.id.counter)
		messageView = findViewById(R.id.message)
		skipButton = findViewById(R.id.skip)
		nextButton = findViewById(R.id.next)
		anchorView = findViewById(R.id.anchor)
		cardLayout = findViewById(R.id.card_layout)
		skipButton?.setOnClickListener { onSkipClickListener() }
		nextButton?.setOnClickListener { onNextClickListener() }
		overlayColor = ContextCompat.getColor(context, R.color.overlay_color)
	}

	override fun onDraw(canvas: Canvas) {
		bringToFront()
		setLayerType(View.LAYER_TYPE_SOFTWARE, null)
		// The stroke is drawn before the clear. When innerRect equals highlightRect, the inner
		// half of the stroke is erased. With a smaller innerRect, the padding band stays dimmed.
		canvas.drawColor(overlayColor)
		if (highlightRect != null) {
			canvas.drawRoundRect(
				highlightRect!!,
				currentStep?.cornerRadius ?: 0f,
				currentStep?.cornerRadius ?: 0f,
				strokePaint
			)
			canvas.drawRoundRect(
				innerRect!!,
				currentStep?.cornerRadius ?: 0f,
				currentStep?.cornerRadius ?: 0f,
				clearPaint
			)
			path.reset()
			// The curve always ends at the left edge of the card's anchor view.
			endX = anchorLocation[0].toFloat()

			// Dashed curve from the highlighted area to the card's anchor view
			if (currentStep?.cardPosition == TutorialStep.CardPosition.POS_TOP) {
				// Card on top: the curve starts 90% along the highlight's top edge, arrowGap above
				// it, so left 100 and width 200 give startX 280. The control point is the
				// highlight's right edge when the start is more than 50 px from endX, and
				// otherwise step.anchorX plus a third of this view's width. Its y lies halfway
				// between the card anchor's y and step.anchorY.
				startX = highlightRect!!.left + (highlightRect!!.width() * 0.9f)
				startY = highlightRect!!.top - arrowGap
				controlX =
					if (abs(startX - endX) > 50f) highlightRect!!.right else (currentStep?.anchorX
						?: 0) + width / 3f
				controlY =
					anchorLocation[1] + ((currentStep?.anchorY?.toFloat()
						?: 0f) - anchorLocation[1]) / 2f
				endY = anchorLocation[1].toFloat() + (anchorView?.height?.toFloat() ?: 0f)
			} else {
				// Card at the bottom: the end point is one anchor-view height above the anchor's
				// top.
				endY = anchorLocation[1].toFloat() - (anchorView?.height?.toFloat() ?: 0f)

				when {
					(currentStep?.anchorX ?: 0) <= tipCardView?.tipMargin ?: 0f -> {
						startX = highlightRect!!.width() / 2.0f
						startY = highlightRect!!.top + highlightRect!!.height()
						controlX = startX / 3
						controlY = startY + (anchorLocation[1] - startY) / 2.0f
					}

					else -> {
						// Otherwise the curve starts arrowOffsetX left of the highlight at its
						// vertical middle, with the control point halfway to step.anchorX and
						// arrowOffsetY above step.anchorY.
						startX = highlightRect!!.left - arrowOffsetX
						startY = highlightRect!!.top + highlightRect!!.height() / 2.0f
						controlX = (currentStep?.anchorX ?: 0) / 2.0f
						controlY = (currentStep?.anchorY?.toFloat() ?: 0f) - arrowOffsetY
					}
				}
			}

			path.moveTo(startX, startY)
			path.quadTo(controlX, controlY, endX, endY)

			canvas.drawPath(path, strokePaint)
		}
		super.onDraw(canvas)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// After each layout the position is read again, so the curve follows the card when
		// showStep moves it.
		anchorView?.getLocationInWindow(anchorLocation)
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent?): Boolean {
		// Only ACTION_DOWN is handled, and a down outside the highlight counts as skip.
		if (event?.action == MotionEvent.ACTION_DOWN) {
			if (highlightRect?.contains(event.x, event.y) == true) {
				onHighlightClickListener()
			} else {
				onSkipClickListener()
			}
		}
		return super.onTouchEvent(event)
	}

	/**
	 * Example: anchorX 100, width 200, margins left/right 10 and padding 8 give an inner span of
	 * 110..290 and a highlight span of 102..298.
	 */
	fun showStep(step: TutorialStep, stepIndex: Int, stepCount: Int) {
		currentStep = step
		val anchorHeight = step.anchorHeight.toFloat()
		val anchorWidth = step.anchorWidth.toFloat()
		val innerLeft = step.anchorX + step.marginLeft
		val innerTop = step.anchorY + step.marginTop
		val innerRight = step.anchorX + anchorWidth - step.marginRight
		val innerBottom = step.anchorY + anchorHeight - step.marginBottom
		highlightRect = RectF(
			innerLeft - step.paddingLeft,
			innerTop - step.paddingTop,
			innerRight + step.paddingRight,
			innerBottom + step.paddingBottom,
		)

		// The hole is smaller than the outline only when all four paddings equal defaultPadding.
		// Otherwise the hole is the whole highlightRect.
		innerRect = if (
			step.defaultPadding == step.paddingLeft &&
			step.defaultPadding == step.paddingTop &&
			step.defaultPadding == step.paddingRight &&
			step.defaultPadding == step.paddingBottom &&
			step.paddingRight == step.paddingLeft &&
			step.paddingTop == step.paddingBottom
		) {
			RectF(innerLeft, innerTop, innerRight, innerBottom)
		} else {
			highlightRect
		}

		// The set is first cloned from this view to give the card a vertical bias of 0 (top) or 1
		// (bottom). It is then recloned from cardLayout to put the card's anchor on the opposite
		// side, using abs(bias - 1), and to swap the top and bottom margins.
		val constraints = ConstraintSet()
		constraints.clone(this)

		var tipVerticalPosition = 0f
		var titledMargin = resources.getDimensionPixelSize(R.dimen.top_margin)
		var actionsMargin = resources.getDimensionPixelSize(R.dimen.bottom_margin)
		if (step.cardPosition == TutorialStep.CardPosition.POS_BOTTOM) {
			tipCardView?.setTipGravity(TipCardView.TipGravity.TOP)
			tipVerticalPosition = 1f
			titledMargin = resources.getDimensionPixelSize(R.dimen.bottom_margin)
			actionsMargin = resources.getDimensionPixelSize(R.dimen.top_margin)
		} else {
			tipCardView?.setTipGravity(TipCardView.TipGravity.BOTTOM)
		}
		constraints.setVerticalBias(
			tipCardView?.id ?: 0,
			tipVerticalPosition
		)
		constraints.applyTo(this)

		constraints.clone(cardLayout)
		constraints.setVerticalBias(
			anchorView?.id ?: 0,
			abs(tipVerticalPosition - 1f)
		)
		constraints.connect(
			titleView?.id ?: 0,
			ConstraintSet.TOP,
			ConstraintSet.PARENT_ID,
			ConstraintSet.TOP,
			titledMargin
		)
		constraints.connect(
			skipButton?.id ?: 0,
			ConstraintSet.BOTTOM,
			ConstraintSet.PARENT_ID,
			ConstraintSet.BOTTOM,
			actionsMargin
		)
		constraints.connect(
			nextButton?.id ?: 0,
			ConstraintSet.BOTTOM,
			ConstraintSet.PARENT_ID,
			ConstraintSet.BOTTOM,
			actionsMargin
		)
		constraints.applyTo(cardLayout)

		titleView?.text = step.title
		messageView?.text = step.message
		tipCardView?.setTipColor(step.tipColor)

		if (skipVisible) {
			skipButton?.visibility = View.VISIBLE
		} else {
			// INVISIBLE keeps the button's space, so the card layout does not shift.
			skipButton?.visibility = View.INVISIBLE
		}
		// A null text keeps whatever the button already shows, possibly from an earlier step.
		step.nextText?.let { nextButton?.text = it }
		step.skipText?.let { skipButton?.text = it }
		if (counterVisible) {
			counterView?.visibility = View.VISIBLE
			// stepIndex goes into tips_page_template as passed, with no offset added.
			counterView?.let {
				it.text = String.format(
					resources.getString(R.string.tips_page_template),
					stepIndex,
					stepCount
				)
			}
		} else {
			counterView?.visibility = View.INVISIBLE
		}
		// The layout pass reaches onLayout, which refreshes anchorLocation before the next draw.
		tipCardView?.requestLayout()
		requestLayout()
		// The lambda reads step.onTouchAction when a tap happens, so later reassignments on the
		// step still apply.
		onHighlightClickListener = { step.onTouchAction() }
		step.onViewHighlighted()
	}

	companion object
}

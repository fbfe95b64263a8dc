/*
 * Holds one tutorial step: the screen rectangle to highlight, plus the card text, tip colour, card
 * side and callbacks that TutorialView.showStep reads. The primary constructor takes the anchor's
 * size and window position from a View once, while the object is built. The secondary constructor
 * takes those four numbers directly. The margins shrink the highlight and the paddings grow it,
 * both in showStep.
 */
package com.calrovex.tutorials

import android.graphics.Color
import android.view.View

open class TutorialStep(
	private val anchorView: View?,
	val cornerRadius: Float = 0f,
	val defaultPadding: Float = 0f,
	val title: String,
	val message: String,
	val skipText: String? = null,
	val nextText: String? = null,
	val tipColor: Int = Color.RED,
	val cardPosition: CardPosition = CardPosition.POS_TOP,
	val onViewHighlighted: () -> Unit = {},
) {

	var marginLeft = 0f
	var marginRight = 0f

	var marginTop = 0f
		private set

	var marginBottom = 0f
		private set

	var anchorX: Int = 0
		private set

	var anchorY: Int = 0
		private set

	var anchorHeight: Int = 0
		private set

	var anchorWidth: Int = 0
		private set

	var paddingTop: Float = defaultPadding
		private set

	var paddingBottom: Float = defaultPadding

	var paddingLeft: Float = defaultPadding
		private set

	var paddingRight: Float = defaultPadding
		private set

	var onTouchAction: () -> Unit = {}

	// The view should already be measured and laid out when the step is built, because later
	// layout changes are not picked up. With a null view, size and position all stay 0.
	init {
		anchorHeight = anchorView?.measuredHeight ?: 0
		anchorWidth = anchorView?.measuredWidth ?: 0
		captureAnchorLocation(anchorView)
	}

	// Passing a null view leaves init with zeros, and the body then overwrites them with the given
	// coordinates.
	constructor(
		anchorX: Int,
		anchorY: Int,
		anchorHeight: Int,
		anchorWidth: Int,
		cornerRadius: Float = 0f,
		defaultPadding: Float = 0f,
		title: String,
		message: String,
		skipText: String? = null,
		nextText: String? = null,
		tipColor: Int = Color.RED,
		cardPosition: CardPosition = CardPosition.POS_TOP,
		onViewHighlighted: () -> Unit = {},
	) : this(
		null,
		cornerRadius,
		defaultPadding,
		title,
		message,
		skipText,
		nextText,
		tipColor,
		cardPosition,
		onViewHighlighted,
	) {
		this.anchorX = anchorX
		this.anchorY = anchorY
		this.anchorHeight = anchorHeight
		this.anchorWidth = anchorWidth
	}

	// getLocationInWindow fills [x, y] in window coordinates. For a null view nothing is assigned,
	// so anchorX and anchorY keep their current values.
	private fun captureAnchorLocation(anchorView: View?) {
		val location = IntArray(2)
		anchorView?.apply {
			getLocationInWindow(location)
			anchorX = location[0]
			anchorY = location[1]
		}
	}

	enum class CardPosition {
		POS_TOP,
		POS_BOTTOM,
	}
}

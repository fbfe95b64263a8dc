package de.lanvivex.club.ui.screens.master

import analytics.core.AnalyticsManager
import android.graphics.Color
import android.view.View
import android.widget.Toast
import app.dialog.CustomToast
import app.locale.SimCountryDetector
import com.calrovex.tutorials.TutorialStep
import com.calrovex.tutorials.TutorialStep.CardPosition

/**
 * A screen that handles the back press itself: MasterActivity offers it the press first.
 */
typealias OnBackPressedLsn = BackPressHandler

/** True when the screen consumed the back press. */
fun BackPressHandler.handleBackPress(): Boolean = onBackPressed() || handleBack()

internal fun MasterActivity.getAnalytics(): AnalyticsManager = analytics

/** The toast's two other names in MasterActivity; both show it as [CustomToast.show] does. */
internal fun CustomToast.build(title: String?, message: String?, image: Int): Toast = show(title, message, image)

internal fun CustomToast.create(title: String?, message: String?, image: Int): Toast = show(title, message, image)

/** The SIM country is read once per request, so there are no updates to stop. */
internal fun SimCountryDetector.stop() = Unit

/*
 * The named forms in which MasterActivity's tutorials build their steps. Each maps its arguments, in
 * the order they are written, onto TutorialStep's own constructors: the highlighted spot (a view, or
 * its x, y, height and width), the spot's corner radius and padding, the card's texts, colour and
 * position, and the action run when the step is shown.
 */

internal fun TutorialStep(
    margin: Int, spotY: Int, spotX: Int, width: Int, radius: Float, padding: Float,
    cardPosition: CardPosition, title: String, description: String,
    leftButtonText: String?, rightButtonText: String?, titleColor: Int, action: () -> Unit = {}
) = TutorialStep(
    anchorX = margin, anchorY = spotY, anchorHeight = spotX, anchorWidth = width,
    cornerRadius = radius, defaultPadding = padding, title = title, message = description,
    skipText = leftButtonText, nextText = rightButtonText, tipColor = titleColor,
    cardPosition = cardPosition, onViewHighlighted = action
)

internal fun TutorialStep(
    xPosition: Int, yPosition: Int, yPositionTouch: Int, width: Int, height: Float, margin: Float,
    title: String, description: String, skipButtonText: String?, buttonText: String?,
    tutorialColor: Int, cardPosition: CardPosition = CardPosition.POS_TOP,
    onStep: (Sequence<IntArray>) -> Unit = {}
) = TutorialStep(
    anchorX = xPosition, anchorY = yPosition, anchorHeight = yPositionTouch, anchorWidth = width,
    cornerRadius = height, defaultPadding = margin, title = title, message = description,
    skipText = skipButtonText, nextText = buttonText, tipColor = tutorialColor,
    cardPosition = cardPosition, onViewHighlighted = { onStep(emptySequence()) }
)

internal fun TutorialStep(
    x: Int, y: Int, height: Int, width: Int, radius: Float, padding: Float,
    title: String, description: String, skipButtonText: String? = null, nextButtonText: String? = null,
    buttonColor: Int, position: CardPosition, action: () -> Unit = {}
) = TutorialStep(
    anchorX = x, anchorY = y, anchorHeight = height, anchorWidth = width,
    cornerRadius = radius, defaultPadding = padding, title = title, message = description,
    skipText = skipButtonText, nextText = nextButtonText, tipColor = buttonColor,
    cardPosition = position, onViewHighlighted = action
)

internal fun TutorialStep(
    offset: Int, pointX: Int, pointY: Int, pointPadding: Float, title: String, description: String,
    next: String?, cardPos: CardPosition, backgroundColor: Int, cardMaxWidth: Int, cardCornerRadius: Float
) = TutorialStep(
    anchorX = offset, anchorY = pointX, anchorHeight = pointY, anchorWidth = cardMaxWidth,
    cornerRadius = cardCornerRadius, defaultPadding = pointPadding, title = title,
    message = description, nextText = next, tipColor = backgroundColor, cardPosition = cardPos
)

internal fun TutorialStep(
    anchorView: View?, cornerRadius: Float, margin: Float, title: String, description: String,
    skipButtonText: String?, buttonText: String?, tutorialColor: Int
) = TutorialStep(
    anchorView, cornerRadius, margin, title, description, skipButtonText, buttonText, tutorialColor
)

internal fun TutorialStep(
    anchorView: View?, cornerRadius: Float, margin: Float, title: String, description: String,
    nextButtonText: String?, buttonColor: Int
) = TutorialStep(
    anchorView, cornerRadius, margin, title, description, nextText = nextButtonText, tipColor = buttonColor
)

internal fun TutorialStep(
    view: View?, radius: Float, paddingHorizontal: Float = 0f, title: String, message: String,
    buttonLeftText: String? = null, buttonRightText: String? = null, buttonColor: Int,
    position: CardPosition = CardPosition.POS_TOP, action: () -> Unit = {}
) = TutorialStep(
    view, radius, paddingHorizontal, title, message, buttonLeftText, buttonRightText, buttonColor,
    position, action
)

internal fun TutorialStep(
    view: View?, cardCornerRadius: Float, pointPadding: Float, title: String, description: String,
    next: String?, skip: String? = null, backgroundColor: Int = Color.RED, cardPos: CardPosition
) = TutorialStep(
    view, cardCornerRadius, pointPadding, title, description, skip, next, backgroundColor, cardPos
)

package de.lanvivex.club.ui.screens.master

import analytics.core.AnalyticsManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.aldevia.AldeViaFragment
import app.cropper.CropImageFragment
import app.dialog.CustomToast
import app.locale.SimCountryDetector
import app.manualrequest.ManualRequestFragment
import app.model.Car
import app.model.DalnoTix
import app.model.DetailSpending
import app.model.File
import app.model.GasSpending
import app.model.ManualPdf
import app.model.ManualYoutube
import app.model.Reminder
import app.model.TalsaTec
import app.model.User
import app.photos.PhotoDetailFragment
import app.reminderview.ViewReminderFragment
import app.talsatec.TalsaTecInfoFragment
import app.torrorix.TorroRixFragment
import carinfo.CarInfoFragment
import com.calrovex.tutorials.TutorialStep
import com.calrovex.tutorials.TutorialStep.CardPosition
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.add_reminder.AddReminderFragment
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingFragment
import de.lanvivex.club.ui.screens.gas_spending.GasSpendingFragment
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecFragment
import de.lanvivex.club.ui.screens.other_spending.DalnoTixFragment
import de.lanvivex.club.ui.screens.period_select.PeriodSelectFragment
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularFragment
import editcar.EditCarFragment
import garage.addcar.AddCarToGarageFragment
import mivofen.MivoFenFragment
import ralnedex.RalneDexFragment
import ui.manualsgroup.ManualsGroupFragment
import youtube.manuals.ManualVideoFragment

/**
 * A screen that handles the back press itself: MasterActivity offers it the press first.
 */
typealias OnBackPressedLsn = BackPressHandler

/** The screen being offered the back press, while it is. */
private var offeredBackPress: BackPressHandler? = null

/**
 * True when the screen consumed the back press. A screen that hands the press on to its host
 * (listener.onBackPressed(), which is MasterActivity's) is not offered it a second time, so the
 * host goes back once.
 */
fun BackPressHandler.handleBackPress(): Boolean {
    if (offeredBackPress === this) return false
    offeredBackPress = this
    try {
        return onBackPressed() || handleBack()
    } finally {
        offeredBackPress = null
    }
}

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

/*
 * The screens' argument builders under the names MasterActivity calls them by; each returns the
 * arguments its screen's own builder makes.
 */

internal fun ViewReminderFragment.Companion.newInstance(reminderId: Long): Bundle = createArgs(reminderId)

/** The maker (0), model (1) or modification (2) step of the car selector; the value is not used. */
internal fun AldeViaFragment.Companion.newInstance(car: Car?, step: Int, value: Int): Bundle =
    createArguments(car, step)

internal fun DetailsSpendingFragment.Factory.newInstance(
    detailSpending: DetailSpending, mode: DetailsSpendingFragment.ScreenMode
): Bundle = createEditArguments(detailSpending, mode)

internal fun DetailsSpendingFragment.Factory.createArguments(
    detailSpending: DetailSpending, mode: DetailsSpendingFragment.ScreenMode
): Bundle = createEditArguments(detailSpending, mode)

internal fun DetailsSpendingFragment.Factory.createCategoryArguments(
    category: SpendingCategoryItem, subcategory: SpendingCategoryItem
): Bundle = createAddArguments(category, subcategory)

internal fun ManualVideoFragment.Companion.newInstance(yt: ManualYoutube, title: String, car: Car?): Bundle =
    newArguments(yt, title, car)

internal fun GasSpendingFragment.Companion.newInstance(
    gasSpending: GasSpending, mode: GasSpendingFragment.ScreenMode
): Bundle = createArguments(gasSpending, mode)

internal fun TalsaTecFragment.Companion.newInstance(talsaTec: TalsaTec, mode: TalsaTecFragment.TalsaTecMode): Bundle =
    createArguments(talsaTec, mode)

internal fun EditCarFragment.Companion.newInstance(car: Car): Bundle = createArgs(car)

internal fun MivoFenFragment.Factory.newInstance(user: User): Bundle = createArgs(user)

internal fun DalnoTixFragment.Companion.createArguments(dalnoTix: DalnoTix, mode: DalnoTixFragment.ScreenMode): Bundle =
    newInstance(dalnoTix, mode)

internal fun TalsaTecInfoFragment.Companion.createArguments(spendingId: Long, car: Car): Bundle =
    newInstance(spendingId, car)

internal fun AddReminderFragment.Companion.createArgs(reminder: Reminder): Bundle = argsForEdit(reminder)

internal fun AddReminderFragment.Companion.newInstance(
    type: Int, category: SpendingCategoryItem?, subcategory: SpendingCategoryItem?
): Bundle = argsForSpending(type, category, subcategory)

internal fun RalneDexFragment.Companion.createArgs(pdf: ManualPdf, carId: Long?, categoryId: Long?, subcategoryId: Long?) =
    newInstance(pdf, carId, categoryId, subcategoryId)

internal fun PhotoDetailFragment.Companion.createArgs(photos: List<File>?, reminder: Reminder?, position: Int, from: Int) =
    buildArguments(photos, reminder, position, from)

internal fun ManualRequestFragment.Companion.createArgs(categoryId: Long?, car: Car?): Bundle = newArgs(categoryId, car)

internal fun StatisticParticularFragment.Companion.newInstance(
    car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean
): Bundle = createArgs(car, periodStart, periodEnd, warningClosed)

internal fun StatisticParticularFragment.Companion.createArguments(
    car: Car, periodStart: String?, periodEnd: String?, warningClosed: Boolean
): Bundle = createArgs(car, periodStart, periodEnd, warningClosed)

internal fun TorroRixFragment.Companion.newInstance(spendingId: Long, car: Car): Bundle = createArguments(spendingId, car)

/** The manuals' main categories, as opened from the menu or the manuals tab. */
internal fun ManualsGroupFragment.Companion.newInstance(isMainCategoryScreen: Boolean = false, fromMenu: Boolean = false) =
    newInstance()

internal fun ManualsGroupFragment.Companion.createArguments(
    groupId: Long, modelId: Long, title: String, position: Int, car: Car?
) = newInstance(groupId = groupId, groupTitle = title, initManualsType = position, car = car)

internal fun CropImageFragment.Companion.newInstance(uri: String): Bundle = createArgs(uri)

/** The activity hands "" for no period; the period screen reads a missing date as none. */
internal fun PeriodSelectFragment.Companion.createArgs(start: String?, end: String?): Bundle =
    createArguments(start?.ifEmpty { null }, end?.ifEmpty { null })

internal fun AddCarToGarageFragment.Companion.newInstance(from: Int): Bundle = createArguments(from)

internal fun CarInfoFragment.ArgsFactory.newInstance(carId: Long?): Bundle = createArguments(carId)

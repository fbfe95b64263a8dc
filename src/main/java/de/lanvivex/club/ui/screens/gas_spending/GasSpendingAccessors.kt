package de.lanvivex.club.ui.screens.gas_spending

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.base.BaseScreenFragment
import app.base.ResultStateViewHelper
import app.dialog.CustomToast
import app.dialog.DialogFactory
import app.model.Car
import app.model.File
import app.model.GasSpending
import app.util.ViewUtils
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.models.SpendingCategoryItem

// The names that this screen calls its base, the helpers and the fuel spending by.

internal val BaseScreenFragment.sharedAnalytics get() = analytics

/**
 * The result-state overlay, which shows the loading and error states over the form.
 */
internal val BaseScreenFragment.messageHost: ResultStateViewHelper get() = resultStateViewHelper

internal fun ResultStateViewHelper.attach(rootView: ViewGroup) = attachRootView(rootView)

/**
 * Fades the form in and hides the activity's preloader.
 */
internal fun BaseScreenFragment.showContent(view: View) = hidePreloader(view)

internal fun BaseScreenFragment.showError(onRetry: () -> Unit) = showErrorState(onRetry)

internal fun ViewUtils.setClickListener(listener: View.OnClickListener, vararg views: View?) =
    setClickListeners(listener, *views)

internal fun ViewUtils.setVisibility(visibility: Int, vararg views: View?) = setViewsVisibility(visibility, *views)

internal fun ImagePicker.createIntent(context: Context) = createPickImageIntent(context)

internal fun DialogFactory.create(
    context: Context,
    title: String,
    message: String,
    iconRes: Int,
    negativeText: String,
    positiveText: String,
    onPositiveClick: () -> Unit,
    positiveButtonColor: Int,
): Dialog = createTwoButtonDialog(
    context, title, message, iconRes, negativeText, positiveText,
    onSecondButtonClick = onPositiveClick, secondButtonColor = positiveButtonColor,
)

internal val Car.manufacturer get() = makerTitle

internal val Car.model get() = modelTitle

/**
 * The key a photo is deleted by: its address on the server, or its local path before upload.
 */
internal val File.key get() = url ?: localPath

// The fuel spending's fields, under the form's names.

internal var GasSpending.localId: Long
    get() = id ?: 0L
    set(value) {
        id = value
    }

/**
 * Whether the spending belongs to a guest; an edit keeps the record's own value.
 */
internal var GasSpending.spendingType: Boolean
    get() = isGuestUser
    set(value) {
        isGuestUser = value
    }

internal var GasSpending.currency: String?
    get() = priceUnit
    set(value) {
        priceUnit = value
    }

internal var GasSpending.volumeUnit: String
    get() = fillUnit
    set(value) {
        fillUnit = value
    }

internal var GasSpending.fuelVolume: Double?
    get() = filled
    set(value) {
        filled = value
    }

internal var GasSpending.fuelTypeName: String?
    get() = fuel
    set(value) {
        fuel = value
    }

internal var GasSpending.fuelTypeKey: Long?
    get() = fuelId
    set(value) {
        fuelId = value
    }

internal var GasSpending.pricePerLiter: Double?
    get() = pricePerUnit
    set(value) {
        pricePerUnit = value
    }

internal var GasSpending.stationName: String?
    get() = gasStationName
    set(value) {
        gasStationName = value
    }

internal var GasSpending.location: String?
    get() = gasStationAddress
    set(value) {
        gasStationAddress = value
    }

internal var GasSpending.note: String?
    get() = notes
    set(value) {
        notes = value
    }

/**
 * The photos as a list the form can remove from; a read-only list is replaced by a copy first.
 */
internal var GasSpending.photos: MutableList<File>?
    get() = spendingsPhotos?.let { it as? MutableList<File> ?: it.toMutableList().also { copy -> spendingsPhotos = copy } }
    set(value) {
        spendingsPhotos = value
    }

internal fun CustomToast.create(title: String?, message: String?, image: Int) = show(title, message, image)

internal val SpendingCategoryItem.name get() = title

package de.lanvivex.club.ui.screens.other_spending

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.base.BaseScreenFragment
import app.base.ResultStateViewHelper
import app.dialog.CustomToast
import app.dialog.DialogFactory
import app.model.Car
import app.model.Country
import app.model.DalnoTix
import app.model.DalnoTixInfo
import app.model.File
import app.util.ViewUtils
import app.util.hideKeyboard
import de.lanvivex.club.R

// The names that this screen calls its base, the helpers and the models by.

/**
 * Builds an other spending from the form's values, named as the form names them.
 */
internal fun DalnoTix(
    serverId: Long,
    id: Long?,
    carId: Long,
    userId: Long?,
    date: String,
    dateOrigin: String?,
    mileage: Int,
    currency: String,
    spendings: List<DalnoTixInfo>,
    notes: String?,
    photos: List<File>?,
) = DalnoTix(id, serverId, carId, userId, date, dateOrigin, mileage, currency, spendings, notes, photos)

/**
 * The mileage record the spending belongs to.
 */
internal val DalnoTix.userId get() = draveFenId

/**
 * The spending's time of day, which an edit keeps.
 */
internal val DalnoTix.dateOrigin get() = time

internal val DalnoTix.spendings get() = spendingsInfoOther

/**
 * The photos as a list the form can remove from; a read-only list is replaced by a copy first.
 */
internal var DalnoTix.photos: MutableList<File>?
    get() = spendingsPhotos?.let { it as? MutableList<File> ?: it.toMutableList().also { copy -> spendingsPhotos = copy } }
    set(value) {
        spendingsPhotos = value
    }

internal val DalnoTixInfo.title get() = categoryName

internal val DalnoTixInfo.costs get() = price

internal val Car.localId get() = id

internal val Car.brandTitle get() = makerTitle

internal val Country.symbol get() = currencySymbol

/**
 * Hides the form behind the activity's preloader until its data is in.
 */
internal fun BaseScreenFragment.setupScrollView(view: View) = showPreloader(view)

/**
 * Shows the form again once a result is in.
 */
internal fun BaseScreenFragment.updateScrollView(view: View) = hidePreloader(view)

/**
 * Takes the focus off the field being typed in and hides the keyboard.
 */
internal fun BaseScreenFragment.clearInputFocus() {
    activity?.currentFocus?.clearFocus()
    activity?.hideKeyboard()
}

internal fun ViewUtils.setOnClickListener(listener: View.OnClickListener, vararg views: View?) =
    setClickListeners(listener, *views)

internal fun ResultStateViewHelper.attach(rootView: ViewGroup) = attachRootView(rootView)

internal fun ResultStateViewHelper.setOnShown(callback: () -> Unit) {
    onShownCallback = callback
}

internal fun ResultStateViewHelper.setOnHidden(callback: () -> Unit) {
    onDismissCallback = callback
}

internal fun CustomToast.make(title: String?, message: String?, image: Int) = show(title, message, image)

/**
 * Cancel on the left, the action on the right; onDismiss follows every way out.
 */
internal fun DialogFactory.createDialog(
    context: Context,
    title: String,
    message: String,
    iconRes: Int,
    backText: String,
    forwardText: String,
    onBackButtonClicked: () -> Unit = {},
    onForwardButtonClicked: () -> Unit = {},
    onDismiss: () -> Unit = {},
    colorResId: Int = R.color.colorAccent,
): Dialog = createTwoButtonDialog(
    context, title, message, iconRes, backText, forwardText,
    onBackButtonClicked, onForwardButtonClicked, onDismiss, colorResId,
)

package de.lanvivex.club.ui.screens.details_spending

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.base.BaseScreenFragment
import app.base.ResultStateViewHelper
import app.dialog.CustomToast
import app.dialog.DialogFactory
import app.model.Car
import app.model.Country
import app.model.DetailInfo
import app.model.DetailPurchaseInfo
import app.model.DetailSpending
import app.model.File
import app.spending.detail.SpendingDetailsController
import app.util.ViewUtils
import de.lanvivex.club.R
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.models.SpendingCategoryItem

// The names that this screen calls its base, the helpers, the rows' controller and the models by.

internal fun BaseScreenFragment.provideViewModelFactory() = viewModelFactory

internal fun BaseScreenFragment.setToolbar(toolbar: Toolbar) = setupToolbar(toolbar)

internal fun BaseScreenFragment.enableBackNavigation() = showBackButton()

/**
 * Hides the form behind the activity's preloader until its data is in.
 */
internal fun BaseScreenFragment.bindContentView(view: View) = showPreloader(view)

/**
 * Shows the form again once a result is in.
 */
internal fun BaseScreenFragment.updateContentState(view: View) = hidePreloader(view)

internal fun BaseScreenFragment.showError(onRetry: () -> Unit) = showErrorState(onRetry)

internal fun ResultStateViewHelper.attach(rootView: ViewGroup) = attachRootView(rootView)

internal fun ResultStateViewHelper.setOnShown(callback: () -> Unit) {
    onShownCallback = callback
}

internal fun ResultStateViewHelper.setOnHidden(callback: () -> Unit) {
    onDismissCallback = callback
}

internal fun ViewUtils.setOnClickListeners(listener: View.OnClickListener, vararg views: View?) =
    setClickListeners(listener, *views)

internal fun ImagePicker.getPickImageIntent(context: Context) = createPickImageIntent(context)

internal fun CustomToast.make(title: String?, message: String?, image: Int) = show(title, message, image)

internal fun DialogFactory.createInfoDialog(
    context: Context,
    title: String,
    message: String,
    iconRes: Int,
    buttonText: String,
    colorRes: Int = R.color.colorAccent,
): Dialog = createOneButtonDialog(context, title, message, iconRes, buttonText, buttonColor = colorRes)

/**
 * Cancel on the left, the action on the right; onClose follows every way out.
 */
internal fun DialogFactory.createConfirmDialog(
    context: Context,
    title: String,
    message: String,
    iconRes: Int,
    negativeText: String,
    positiveText: String,
    onNegative: () -> Unit = {},
    onPositive: () -> Unit = {},
    onClose: () -> Unit = {},
    colorRes: Int = R.color.colorAccent,
): Dialog = createTwoButtonDialog(
    context, title, message, iconRes, negativeText, positiveText, onNegative, onPositive, onClose, colorRes,
)

// The rows' controller under the names this screen calls it by.

internal fun SpendingDetailsController.setOnArticleInfoClick(handler: () -> Unit) {
    endIconClickHandler = handler
}

internal fun SpendingDetailsController.setOnAddMoreVisibilityChanged(handler: (Boolean) -> Unit) {
    canAddMoreHandler = handler
}

internal fun SpendingDetailsController.setOnPurchaseModeChanged(handler: () -> Unit) {
    purchaseInfoChangedHandler = handler
}

internal fun SpendingDetailsController.setOnCategoryClick(handler: (String) -> Unit) {
    categorySearchHandler = handler
}

internal fun SpendingDetailsController.setOnSubcategoryClick(handler: (String, String) -> Unit) {
    subcategorySelectedHandler = handler
}

internal fun SpendingDetailsController.setOnShowMoreClick(handler: () -> Unit) {
    firstShownHandler = handler
}

internal fun SpendingDetailsController.setCurrency(symbol: String) {
    currency = symbol
}

internal fun SpendingDetailsController.setViewModel(model: DetailsSpendingVM) {
    viewModel = model
}

/**
 * While restoring, the purchase buttons that are clicked to restore a row do not move the focus.
 */
internal fun SpendingDetailsController.setRestoring(restoring: Boolean) {
    focusDisabled = restoring
}

internal fun SpendingDetailsController.addCategoryLayout(
    container: LinearLayout,
    detail: DetailInfo? = null,
    position: Int? = null,
    isFirst: Boolean? = null,
    onAdded: (View) -> Unit = {},
) = addEntry(container, detail, position, isFirst, onAdded)

internal fun SpendingDetailsController.getDetailInfoList(container: LinearLayout) = serializeEntries(container)

/** As an ArrayList, which the form's saved state keeps it as. */
internal fun SpendingDetailsController.getPurchaseInfoList(container: LinearLayout) = ArrayList(collectPurchaseInfoTags(container))

internal fun SpendingDetailsController.restoreDetailInfo(container: LinearLayout, values: MutableList<String>) =
    restoreValues(container, values)

internal fun SpendingDetailsController.scrollToInvalidCategory(container: LinearLayout, scrollView: NestedScrollView) =
    scrollToFirstError(container, scrollView)

internal fun SpendingDetailsController.getShopInfo(container: LinearLayout) = getOfflineShopInfo(container)

internal fun SpendingDetailsController.hasOfflinePurchase(container: LinearLayout) = hasSelectedOfflinePurchase(container)

internal fun SpendingDetailsController.isOfflinePurchase(purchaseInfo: DetailPurchaseInfo?) = hasPurchaseInfo(purchaseInfo)

internal fun SpendingDetailsController.setCurrencySuffix(container: LinearLayout, symbol: String) =
    applyCurrency(container, symbol)

internal fun SpendingDetailsController.validate(container: LinearLayout) = validateCategories(container)

/**
 * A category was chosen for row categoryTag: its subcategory field shows when the category has
 * subcategories.
 */
internal fun SpendingDetailsController.setCategory(
    container: LinearLayout,
    categoryTag: String,
    categoryId: Long,
    hasSubcategories: Boolean,
) = updateSubcategoryVisibility(container, categoryTag, categoryId, hasSubcategories)

// The models under the form's names.

internal val SpendingCategoryItem.name get() = title

/**
 * Whether the category has subcategories, which decides whether its row shows the subcategory
 * field.
 */
internal val SpendingCategoryItem.icon get() = hasSubcategories

internal val Country.currencyCode get() = currency

internal val Car.typeId get() = engineId ?: 0L

internal val Car.modelName get() = modelTitle

internal val Car.manufacturerName get() = makerTitle

/**
 * The key a photo is deleted by: its address on the server, or its local path before upload.
 */
internal val File.path get() = url ?: localPath

internal var DetailSpending.localId: Long?
    get() = id
    set(value) {
        id = value
    }

internal val DetailSpending.details get() = detailsInfo

internal val DetailSpending.isSelfReplacement get() = isSelfService

internal val DetailSpending.serviceAddress get() = serviceLocation

internal val DetailSpending.considerPlace get() = isSamePurchasePlace

internal val DetailSpending.groupId get() = draveFenId

/**
 * The photos as a list the form can remove from; a read-only list is replaced by a copy first.
 */
internal var DetailSpending.photos: MutableList<File>?
    get() = spendingsPhotos?.let { it as? MutableList<File> ?: it.toMutableList().also { copy -> spendingsPhotos = copy } }
    set(value) {
        spendingsPhotos = value
    }

internal val DetailPurchaseInfo.buyMode get() = onlineStore

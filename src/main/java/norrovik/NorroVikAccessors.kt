/*
 * Gives the parts-spending screen get and set calls on the spending models, the request results
 * and the shared view and dialog helpers. Each call reads or writes one property or forwards one
 * call. None of them applies a default for null, unlike Car.getEngineId in the mivofen screen.
 */
package norrovik

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.dialog.DialogFactory
import app.model.DetailInfo
import app.model.DetailPurchaseInfo
import app.model.DetailSpending
import app.model.ErrorMessage
import app.model.File
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils

// The Java-style accessors that this screen calls on the models and helpers.

/**
 * The spending's id on the server, which its photos are filed under.
 */
internal fun DetailSpending.getId() = serverId

internal fun DetailSpending.getDate() = date

internal fun DetailSpending.getMileage() = mileage

internal fun DetailSpending.getPriceUnits() = priceUnits

internal fun DetailSpending.getDetailsInfo() = detailsInfo

internal fun DetailSpending.isSelfService() = isSelfService

internal fun DetailSpending.getServiceName() = serviceName

internal fun DetailSpending.getServiceLocation() = serviceLocation

internal fun DetailSpending.getServicePrice() = servicePrice

internal fun DetailSpending.getNotes() = notes

internal fun DetailSpending.getSpendingsPhotos() = spendingsPhotos

/**
 * Replaces the whole photo list, and null is accepted.
 */
internal fun DetailSpending.setSpendingsPhotos(photos: List<File>?) {
    spendingsPhotos = photos
}

internal fun DetailInfo.getPrice() = price

internal fun DetailInfo.getSubcategoryId() = subcategoryId

internal fun DetailInfo.getPurchaseInfo() = purchaseInfo

internal fun DetailPurchaseInfo.getArticle() = article

internal fun DetailPurchaseInfo.getDetailName() = detailName

internal fun DetailPurchaseInfo.getBrand() = brand

internal fun DetailPurchaseInfo.getOem() = oem

internal fun DetailPurchaseInfo.getOnlineStore() = onlineStore

internal fun DetailPurchaseInfo.getStoreName() = storeName

internal fun DetailPurchaseInfo.getStoreAddress() = storeAddress

internal fun DetailPurchaseInfo.getStoreUrl() = storeUrl

internal fun DetailPurchaseInfo.getStoreNote() = storeNote

/**
 * Being generic, this keeps the success's data type, unlike the star-projected unwrap in the
 * mivofen screen.
 */
internal fun <T> Success<T>.get() = data

/**
 * Reads the error from the failure side of a request.
 */
internal fun RequestError.get() = error

internal fun ErrorMessage.getError() = error

/**
 * The spread operator passes the views on as separate varargs rather than as one array argument.
 */
internal fun ViewUtils.applyConstraintVisibility(set: ConstraintSet, visibility: Int, vararg views: View?) =
    setConstraintVisibility(set, visibility, *views)

/**
 * Maps the positional form onto named arguments: callback1 runs on the second button, which color
 * tints. No first-button callback is passed, so the factory's own default for it applies.
 */
internal fun DialogFactory.createTwoButtonDialog(
    context: Context,
    title: String,
    message: String,
    iconRes: Int,
    button1: String,
    button2: String,
    callback1: () -> Unit,
    color: Int,
): Dialog = createTwoButtonDialog(
    context, title, message, iconRes, button1, button2,
    onSecondButtonClick = callback1, secondButtonColor = color,
)

package de.lanvivex.club.ui.screens.other_spending

import android.widget.ScrollView
import app.model.Car
import app.model.File
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.models.SpendingCategoryItem

/**
 * The host of DalnoTixFragment, the form of other spendings.
 */
interface DalnoTixLsn {
    /**
     * Binds the upload service; the callback gets the binder once it is bound, and a binder that
     * is already bound is returned at once (null while binding).
     */
    fun uploadService(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder?

    fun openCategoriesCatalog()

    /**
     * The host's hint that the form scrolls; onFinished runs when it is gone.
     */
    fun showScrollHint(scrollView: ScrollView, onFinished: () -> Unit)

    fun closeScreen()

    fun onSpendingEdited()

    fun selectCar(car: Car)

    fun openPhotos(photos: MutableList<File>, position: Int)

    /**
     * Opens the reminder form for the spending's first category.
     */
    fun openReminder(category: SpendingCategoryItem?)
}

package de.lanvivex.club.ui.screens.details_spending

import androidx.core.widget.NestedScrollView
import app.model.Car
import app.model.File
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.models.SpendingCategoryItem

/**
 * The host of DetailsSpendingFragment, the parts form.
 */
interface DetailsSpendingLsn {
    /**
     * Binds the upload service; the callback gets the binder once it is bound, and a binder that
     * is already bound is returned at once (null while binding).
     */
    fun getUploadBinder(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder?

    fun openCarSelection(car: Car?)

    fun openPhotos(photos: MutableList<File>, position: Int)

    fun openCategories()

    /**
     * Opens the subcategories of the category with this id, or all of them for null.
     */
    fun openSubcategories(categoryId: Long?)

    /**
     * The host's walk through the form; scrollToTop runs first, afterTutorial at the end.
     */
    fun showOnboarding(scrollView: NestedScrollView, scrollToTop: () -> Unit, afterTutorial: () -> Unit)

    fun onSpendingSaved()

    fun onSpendingUpdated()

    /**
     * Opens the reminder form for the spending's first part.
     */
    fun openAddReminder(category: SpendingCategoryItem?, subcategory: SpendingCategoryItem?)
}

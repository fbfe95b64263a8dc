package de.lanvivex.club.ui.screens.add_reminder

import app.model.Car
import app.model.File
import de.lanvivex.club.services.UploadService

/** What the add/edit reminder screen asks of its host activity. */
interface AddReminderLsn {
    /**
     * The upload service's binder, or null while it is not bound yet; onBound runs once it is.
     */
    fun getUploadService(onBound: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder?
    fun onBack(addingFromSpending: Boolean)
    fun onReminderAdded()
    fun onReminderEdited()
    fun openCarSelection(car: Car?)
    fun openCategories()
    fun openSubcategories(primaryCategoryId: Long?)
    fun openOtherCategories()
    fun openPeriods()
    fun openPhotos(photos: MutableList<File>, position: Int)
}

package de.lanvivex.club.ui.screens.edit_car

import app.model.Car
import app.model.File
import de.lanvivex.club.services.UploadService

/**
 * The host of EditCarFragment.
 */
interface EditCarLsn {
    /**
     * Binds the upload service; the callback gets the binder once it is bound, and a binder that
     * is already bound is returned at once (null while binding).
     */
    fun bindUploadService(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder?

    /**
     * A picked image becomes the car's preview; uri is its local address.
     */
    fun onPreviewSelected(uri: String)

    fun onSaveSuccess()

    /**
     * Opens the car selector on the maker, model or modification field (the ACTION_*_CLICK
     * codes of EditCarFragment).
     */
    fun openCarPicker(car: Car, action: Int)

    fun onPhotoPositionSelected(photos: MutableList<File>, position: Int)
}

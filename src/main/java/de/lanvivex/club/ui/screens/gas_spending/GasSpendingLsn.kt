package de.lanvivex.club.ui.screens.gas_spending

import app.model.Car
import app.model.File
import de.lanvivex.club.services.UploadService

/**
 * The host of GasSpendingFragment, the fuel form.
 */
interface GasSpendingLsn {
    /**
     * Binds the upload service; the callback gets the binder once it is bound, and a binder that
     * is already bound is returned at once (null while binding).
     */
    fun withUploadService(onServiceBinded: (UploadService.UploadBinder) -> Unit): UploadService.UploadBinder?

    fun onCarSelectClick(car: Car?)

    fun onGasSpendingAdded()

    fun onGasSpendingUpdated()

    fun openPhotoViewer(photos: MutableList<File>, position: Int)
}

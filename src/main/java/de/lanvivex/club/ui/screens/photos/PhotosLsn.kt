package de.lanvivex.club.ui.screens.photos

import app.model.Car
import app.model.DalnoTix
import app.model.DetailSpending
import app.model.File
import app.model.Reminder

/**
 * The host of the photo viewers (app.photos). Each viewer hands back the photos that remain when
 * it closes, with the record they belong to where it has one.
 */
interface PhotosLsn {
    fun onCarPhotosClosed(photos: MutableList<File>?, car: Car?)

    fun onGasSpendingPhotosClosed(photos: MutableList<File>?)

    fun onTalsaTecPhotosClosed(photos: MutableList<File>?)

    fun onDetailSpendingPhotosClosed(photos: MutableList<File>?, detailSpending: DetailSpending?)

    fun updatePhotos(photos: MutableList<File>?, dalnoTix: DalnoTix?)

    fun notifyPhotosChanged(photos: MutableList<File>?, reminder: Reminder?)
}

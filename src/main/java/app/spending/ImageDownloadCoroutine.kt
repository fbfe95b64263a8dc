/*
 * Downloads a car model's default image once. It skips the work if a stored default photo already
 * has a local path, and otherwise fetches car.image, decodes it and saves it.
 */
package app.spending

import android.graphics.BitmapFactory
import app.model.Car
import app.db.CarDefaultPhotoDb

internal suspend fun SpendingRepositoryImpl.imageDownloadCoroutine(car: Car) {
    // A null modelId or image throws NullPointerException through !!.
    val id = car.modelId!!
    val carDefaultPhoto = dataManager.getCarDefaultPhoto(id)
    if (carDefaultPhoto?.localPath != null) return
    val response = dataManager.downloadFile(car.image!!)
    if (response.isSuccessful && response.body() != null) {
        val bitmap = BitmapFactory.decodeStream(response.body()?.byteStream())
        // For model 42 the file name is def_image_42_ followed by the current millis and .png, so
        // each save gets a new name.
        val path = dataManager.saveBitmap(
            bitmap,
            "def_image_" + car.modelId + "_" + System.currentTimeMillis() + ".png"
        )
        dataManager.insertCarDefaultPhoto(CarDefaultPhotoDb(car.modelId!!, car.image!!, path))
    }
}

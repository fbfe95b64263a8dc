/*
 * Saves a bitmap through the data facade under a JPEG name stamped with the current milliseconds,
 * returning the saved uri as Success or a RequestError.
 */
package app.sync

import android.graphics.Bitmap
import app.data.DataFacade
import app.model.ErrorMessage
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success

class ImageSaver(private val dataManager: DataFacade) {
    suspend fun saveImage(image: Bitmap?): ApiResponse<*> {
        val uri = dataManager.saveBitmap(image, "car_preview_${System.currentTimeMillis()}.jpeg")
        return if (uri != null) {
            Success(uri)
        } else {
            // A null uri from saveBitmap becomes a RequestError with a fixed message and no
            // response code.
            RequestError(ErrorMessage("Cannot save image", null))
        }
    }
}

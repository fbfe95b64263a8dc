package de.lanvivex.club.ui.screens.cropper

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.sync.ImageSaver
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class CropImageVM(private val cropImageUseCase: ImageSaver) : BaseViewModel() {

    val resultData by lazy { MutableLiveData<Any>() }

    fun cropImage(bitmap: Bitmap) {
        scope.launch(exceptionHandler) {
            // Failures are caught here and posted as RequestError(null), so observers of resultData
            // receive either the saved result or an error state.
            runCatching {
                cropImageUseCase.saveImage(bitmap)
            }.onSuccess {
                resultData.postValue(it)
            }.onFailure {
                resultData.postValue(RequestError(null))
            }
        }
    }
}

/*
 * Wraps a SyncStatusChecker for the add-car screen. saveCar asks it, in a coroutine, whether
 * pending sync is empty and posts that answer to result, or false on any failure; the other
 * methods forward straight to the checker.
 */
package de.lanvivex.club.ui.screens.add_new_car

import androidx.lifecycle.MutableLiveData
import app.model.Poll
import app.sync.SyncStatusChecker
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class AddNewCarVM(private val addNewCarUseCase: SyncStatusChecker) : BaseViewModel() {

    /**
     * Holds null until saveCar posts its first answer.
     */
    val result: MutableLiveData<Boolean?> by lazy { MutableLiveData(null) }

    var selectedCar: Poll? = null

    fun saveCar() {
        scope.launch(exceptionHandler) {
            runCatching {
                addNewCarUseCase.isPendingSyncEmpty()
            }.onSuccess {
                result.postValue(it)

            }.onFailure { error ->
                result.postValue(false)
            }
        }
    }

    fun isValid() = addNewCarUseCase.isPremium()

    fun isComplete() = addNewCarUseCase.isExpired()

    fun clearForm() {
        addNewCarUseCase.markFirstLaunchDone()
    }
}

/*
 * Loads manual categories and pages for a car through the repository and posts each result to
 * LiveData for the screen to observe. fetchManual fetches the last item and stores it as the car
 * when the fetch succeeds. It then starts loadList with that car's maker and model ids. Any other
 * outcome, including an exception, loads the list with no ids. loadPage turns an item offset into
 * a page number, and checkStatus reports on the stored car.
 */
package de.lanvivex.club.ui.screens.manuals

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.model.MainCategories
import app.model.ManualYoutube
import app.model.Poll
import app.sync.ManualsRepository2
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class ManualsVM(
    private val manualsUseCase: ManualsRepository2
): BaseViewModel() {

    companion object

    val statusLiveData by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    val listLiveData by lazy { MutableLiveData<ApiResponse<MainCategories>>() }
    val pageLiveData by lazy { MutableLiveData<ApiResponse<Pair<List<ManualYoutube>, *>>>() }
    var isLoading = false
    var manual: Car? = null
    var pageInfo: Poll? = null

    fun setCar(car: Car?) {
        manual = car
    }

    /**
     * The categories for the given car ids; nulls give the general list.
     */
    fun fetchManuals(makerId: Long?, modelId: Long?) = loadList(makerId, modelId)

    fun loadLifehacks(offset: Int) = loadPage(offset)

    fun checkStatus() {
        scope.launch(exceptionHandler) {
            runCatching {
                // With no car or no createdAt, checkStatus posts true without calling the
                // repository; otherwise the repository checks the stored car.
                if (manual?.createdAt == null) Success(true)
                else manualsUseCase.hasRegisteredAccount(manual!!)
            }.onSuccess {
                statusLiveData.postValue(it as ApiResponse<Boolean>)
            }
        }
    }

    fun fetchManual() {
        scope.launch(exceptionHandler) {
            runCatching {
                manualsUseCase.getLastSpendingItem()
            }.onSuccess { response ->
                when (response) {
                    is app.util.Success -> {
                        // The loaded car replaces any car passed to setCar, so later checkStatus
                        // calls use it.
                        manual = response.data
                        loadList(manual?.makerId, manual?.modelId)
                    }
                    is RequestError -> {
                        response.error
                        loadList()
                    }
                    else -> loadList()
                }
            }.onFailure {
                loadList()
            }
        }
    }

    fun loadPage(offset: Int) {
        scope.launch(exceptionHandler) {
            runCatching {
                // 20 items per page, pages are numbered from 1
                manualsUseCase.fetchManuals(20, (offset / 20) + 1)
            }.onSuccess {
                pageLiveData.postValue(it as ApiResponse<Pair<List<ManualYoutube>, *>>)
            }.onFailure { t ->
                pageLiveData.postValue(RequestError(
                    ErrorMessage(t.toString(), t.message)))
            }
        }
    }

    /**
     * Each call launches its own coroutine, so fetchManual's calls to loadList return before the
     * list arrives.
     */
    fun loadList(makerId: Long? = null, modelId: Long? = null, categoryId: Long? = null) {
        scope.launch(exceptionHandler) {
            runCatching {
                manualsUseCase.fetchCategory(makerId, modelId, categoryId)
            }.onSuccess {
                listLiveData.postValue(it as ApiResponse<MainCategories>)
            }.onFailure { t ->
                listLiveData.postValue(RequestError(
                    ErrorMessage(null, t.message)))
            }
        }

    }

}

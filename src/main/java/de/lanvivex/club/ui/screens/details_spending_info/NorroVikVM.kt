/*
 * Forwards spending-detail requests to a SpendingCategoryRepository3 and exposes the results as
 * LiveData. The load and delete calls run in coroutines on the base scope. Each posts either the
 * repository's ApiResponse or a RequestError built from the thrown error. selectedItem must be set
 * before loading, and the lookups and the category stream read the repository directly.
 */
package de.lanvivex.club.ui.screens.details_spending_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.base.BaseViewModel
import livedata.asLiveData
import kotlinx.coroutines.launch
import app.model.DetailSpending
import app.model.ErrorMessage
import app.model.File
import app.sync.SpendingCategoryRepository3
import app.util.RequestError
import app.util.ApiResponse

class NorroVikVM(private val norroVikUseCase: SpendingCategoryRepository3) : BaseViewModel() {

    val loadResult by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    val deleteResult by lazy { MutableLiveData<ApiResponse<DetailSpending>>() }

    var selectedItem: DetailSpending? = null

    /**
     * Switches the repository to offline mode while active; onInactive switches it back to online
     * mode.
     */
    override fun onActive() {
        norroVikUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        norroVikUseCase.enableOnlineMode()
    }

    fun loadSpendingInfo() {
        scope.launch(exceptionHandler) {

            runCatching {
                // A null selectedItem throws here, inside runCatching, so it reaches observers as
                // a RequestError instead of escaping the coroutine.
                norroVikUseCase.fetchCategoryById(selectedItem!!.serverId)
            }.onSuccess {
                // postValue may be called off the main thread and delivers on it; because of
                // generic erasure, the cast checks only ApiResponse at runtime.
                loadResult.postValue(it as ApiResponse<Boolean>)
            }.onFailure {
                loadResult.postValue(RequestError(ErrorMessage(null, "$it")))
            }

        }
    }

    fun getCategoryItem(categoryItemId: Long): SpendingCategoryItem? {
        return norroVikUseCase.findCachedCategory(categoryItemId)
    }

    fun deleteSpendingInfo(categoryId: Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                norroVikUseCase.fetchCategoryItems(categoryId)
            }.onSuccess {
                deleteResult.postValue(it as ApiResponse<DetailSpending>)
            }.onFailure {
                deleteResult.postValue(RequestError(ErrorMessage(null, "$it")))
            }
        }
    }

    fun getLocalCategoryItem(categoryItemId: Long): SpendingCategoryItem? {
        return norroVikUseCase.findBundledCategory(categoryItemId)
    }

    val title get() = norroVikUseCase.getDistanceUnit()

    fun getCategoryItemLiveData(categoryItemId: Long): LiveData<ApiResponse<List<File>>> {
        return norroVikUseCase.observeCategories(categoryItemId).asLiveData()
    }
}

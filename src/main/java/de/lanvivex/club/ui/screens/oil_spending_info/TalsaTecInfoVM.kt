/*
 * Holds the current TalsaTec item and loads data for it through ItemDetailsUseCase on the base
 * scope, posting each result into one of two LiveData holders. A failure from the use case is
 * posted to the same holder as a RequestError that carries the exception message. Remote mode on
 * the use case follows the active state. The screen-named methods route to the generic ones, so
 * updateCurrentSpending must run before deleteSpending.
 */
package de.lanvivex.club.ui.screens.oil_spending_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.asLiveData
import app.model.ErrorMessage
import app.model.File
import app.model.TalsaTec
import app.sync.ItemDetailsUseCase
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class TalsaTecInfoVM(private val talsaTecInfoUseCase: ItemDetailsUseCase) : BaseViewModel() {
    var talsaTec: TalsaTec? = null

    /**
     * Typed as Any so it can hold either a use case result or a RequestError. deleteResult reads
     * this holder and spendingResult reads detailData.
     */
    val summaryData by lazy { MutableLiveData<Any>() }
    val detailData by lazy { MutableLiveData<Any>() }

    /**
     * Remote mode is enabled while active and disabled by onInactive, so the two calls always come
     * in pairs.
     */
    override fun onActive() = talsaTecInfoUseCase.enableRemoteMode()

    override fun onInactive() = talsaTecInfoUseCase.disableRemoteMode()

    fun refreshTalsaTec() {
        scope.launch(exceptionHandler) {
            // talsaTec must be set first; if null, the !! throws inside runCatching and reaches
            // summaryData as a RequestError.
            runCatching { talsaTecInfoUseCase.refreshItem(talsaTec!!.serverId) }
                .onSuccess { summaryData.postValue(it) }
                .onFailure { summaryData.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun refreshSpendings(id: Long) {
        scope.launch(exceptionHandler) {
            runCatching { talsaTecInfoUseCase.refreshItems(id) }
                .onSuccess { detailData.postValue(it) }
                .onFailure { detailData.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun getDistanceUnit() = talsaTecInfoUseCase.getDistanceUnit()

    fun observeSpending(id: Long): LiveData<ApiResponse<List<File>>> = talsaTecInfoUseCase.observeItemDetails(id).asLiveData()

    // The screen's names: the shown spending, loading it, deleting it and the two results.
    fun currentSpending() = talsaTec

    fun updateCurrentSpending(talsaTec: TalsaTec) {
        this.talsaTec = talsaTec
    }

    fun loadSpending(id: Long) = refreshSpendings(id)

    fun deleteSpending() = refreshTalsaTec()

    @Suppress("UNCHECKED_CAST")
    fun spendingResult() = detailData as LiveData<ApiResponse<TalsaTec>>

    @Suppress("UNCHECKED_CAST")
    fun deleteResult() = summaryData as LiveData<ApiResponse<Boolean>>

    fun loadPhotos(id: Long) = observeSpending(id)

    fun mileageUnit() = getDistanceUnit()
}

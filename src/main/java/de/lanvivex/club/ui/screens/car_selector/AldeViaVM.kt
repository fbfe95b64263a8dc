/*
 * Drives a three-level car selector: makers first, then the groups for the chosen maker, then the
 * engines for the chosen model. Each load posts its response to its own LiveData. Before posting a
 * Success, it marks the SelectorChildViewItem whose id matches the corresponding id in selectedCar
 * as selected, so the list shows the current choice. Failures become a RequestError carrying the
 * throwable's message. selectedCar carries the ids between steps and must hold the maker before
 * groups load and the model before engines load.
 */
package de.lanvivex.club.ui.screens.car_selector

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.model.SelectorChildViewItem
import app.sync.CatalogRepository
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class AldeViaVM(
    private val aldeViaUseCase: CatalogRepository
) : BaseViewModel() {

    private object CarListLiveDataFactory : () -> MutableLiveData<ApiResponse<Any>> {
        override fun invoke() = MutableLiveData<ApiResponse<Any>>()
    }

    val carListResult by lazy(CarListLiveDataFactory)

    private object CarSelectionLiveDataFactory : () -> MutableLiveData<ApiResponse<Any>> {
        override fun invoke() = MutableLiveData<ApiResponse<Any>>()
    }

    val carSelectionResult by lazy(CarSelectionLiveDataFactory)

    private object CarDetailsLiveDataFactory : () -> MutableLiveData<ApiResponse<Any>> {
        override fun invoke() = MutableLiveData<ApiResponse<Any>>()
    }

    val carDetailsResult by lazy(CarDetailsLiveDataFactory)

    /**
     * Starts as a placeholder Car rather than null, so the ids read in the load methods come from
     * this object before any choice is stored.
     */
    var selectedCar : Car? = Car(
        0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null
    )

    var brandFilter = ""
    var modelFilter = ""

    fun loadCarList() {
        scope.launch(exceptionHandler) {
            runCatching {
                aldeViaUseCase.fetchMakers()
            }.onSuccess { response ->
                if (response is Success) {
                    // Only SelectorChildViewItem entries are checked, and find marks just the
                    // first match; with no match nothing is marked and the response is posted as
                    // it came.
                    response.data.filterIsInstance(SelectorChildViewItem::class.java).find {
                        it.id == selectedCar?.makerId
                    }?.apply {
                        isSelected = true
                    }
                }
                carListResult.postValue(response)
            }.onFailure {
                carListResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun loadCarSelection() {
        scope.launch(exceptionHandler) {
            runCatching {
                // A missing maker falls back to id 0, whereas loadCarDetails applies !! to modelId
                // and so ends in its failure branch when that id is null.
                aldeViaUseCase.fetchGroups(selectedCar?.makerId ?: 0)
            }.onSuccess { response ->
                if (response is Success) {
                    response.data.filterIsInstance(SelectorChildViewItem::class.java).find {
                        it.id == selectedCar?.modelId
                    }?.apply {
                        isSelected = true
                    }
                }
                carSelectionResult.postValue(response)
            }.onFailure {
                carSelectionResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun loadCarDetails() {
        scope.launch(exceptionHandler) {
            runCatching {
                aldeViaUseCase.fetchEngines(selectedCar?.modelId!!)
            }.onSuccess { response ->
                if (response is Success) {
                    response.data.filterIsInstance(SelectorChildViewItem::class.java).find {
                        it.id == selectedCar?.engineId
                    }?.apply {
                        isSelected = true
                    }
                }
                carDetailsResult.postValue(response)
            }.onFailure {
                carDetailsResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }
}

/*
 * Drives a spending-info screen on top of a FilesViewModel use case. Offline mode is switched on
 * in onActive and off in onInactive. Each load or remove runs in a coroutine, and its outcome,
 * either a success or a RequestError, is posted to resultLiveData or statusLiveData.
 * selectedPeriod is shared state that must be set before loadSpendingInfo is called.
 */
package de.lanvivex.club.ui.screens.other_spending_info

import androidx.lifecycle.MutableLiveData
import app.sync.FilesViewModel
import app.model.ErrorMessage
import app.model.DalnoTix
import app.util.RequestError
import app.util.ApiResponse
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import livedata.asLiveData

class DalnoTixInfoVM(private val dalnoTixInfoUseCase: FilesViewModel) : BaseViewModel() {
	var selectedPeriod: DalnoTix? = null
	
	val resultLiveData: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData() }
	val statusLiveData: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData() }
	
	override fun onActive() {
		dalnoTixInfoUseCase.enableOfflineMode()
	}
	
	override fun onInactive() {
		dalnoTixInfoUseCase.disableOfflineMode()
	}
	
	fun loadSpendingInfo() {
		scope.launch(exceptionHandler) {
			// Success and failure are both posted to the same LiveData; a failure becomes a RequestError
			runCatching {
				// A null selectedPeriod makes !! throw here inside runCatching, so observers get a
				// RequestError instead of a crash.
				dalnoTixInfoUseCase.loadCount(selectedPeriod!!.serverId)
			}.onSuccess { result ->
				resultLiveData.postValue(result)
			}.onFailure { e ->
				resultLiveData.postValue(RequestError(ErrorMessage(null, e.message)))
			}
		}
	}
	
	fun removeSpendingInfo(id: Long) {
		scope.launch(exceptionHandler) {
			runCatching {
				dalnoTixInfoUseCase.loadItem(id)
			}.onSuccess { result ->
				statusLiveData.postValue(result)
			}.onFailure { e ->
				statusLiveData.postValue(RequestError(ErrorMessage(null, e.message)))
			}
		}
	}
	
	fun observeSpendingInfo(id: Long) =
		dalnoTixInfoUseCase.observeFiles(id).asLiveData()
	
	fun getTitle() =
		dalnoTixInfoUseCase.getDistanceUnit()

	// The screen stores the spending it has loaded through this.
	@JvmName("updateSelectedPeriod")
	fun setSelectedPeriod(period: DalnoTix?) {
		// The JvmName keeps this from clashing with the JVM setter generated for the var
		// selectedPeriod, which has the same signature.
		selectedPeriod = period
	}
}

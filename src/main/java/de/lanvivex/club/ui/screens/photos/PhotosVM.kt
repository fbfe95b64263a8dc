/*
 * Keeps the record a photo screen shows (a car, one of several spending kinds or a reminder) and
 * its photo list, and hands that record with a photo position to the repository on a coroutine.
 * Each record kind has its own result LiveData, which gets either the repository's return value or
 * a RequestError carrying the thrown message. A screen must set the record before starting a
 * delete: if it is still null, the `!!` throws, and the caller sees that failure as a RequestError
 * instead. The repository's offline mode follows the view model's active state.
 */
package de.lanvivex.club.ui.screens.photos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.Car
import app.model.DetailSpending
import app.model.ErrorMessage
import app.model.File
import app.model.GasSpending
import app.model.TalsaTec
import app.model.DalnoTix
import app.model.Reminder
import app.sync.RecordRepository2
import app.util.ApiResponse
import app.util.RequestError

open class PhotosVM(
  private val photosUseCase: RecordRepository2
) : BaseViewModel() {
  var car: Car? = null
  var talsaTec: TalsaTec? = null
  var dalnoTix: DalnoTix? = null
  var detailSpending: DetailSpending? = null
  var reminder: Reminder? = null
  var gasSpending: GasSpending? = null
  /**
   * Never null, because setPhotos turns a null argument into an empty list.
   */
  var photos = mutableListOf<File>()

  val carSaveResult by lazy { MutableLiveData<Any>() }
  val detailSaveResult by lazy { MutableLiveData<Any>() }
  val gasSaveResult by lazy { MutableLiveData<Any>() }
  val oilSaveResult by lazy { MutableLiveData<Any>() }
  val otherSaveResult by lazy { MutableLiveData<Any>() }
  val reminderSaveResult by lazy { MutableLiveData<Any>() }

  /**
   * onActive and onInactive must stay paired, so the repository leaves offline mode whenever this
   * view model stops being active.
   */
  override fun onActive() {
    photosUseCase.enableOfflineMode()
  }

  override fun onInactive() {
    photosUseCase.disableOfflineMode()
  }

  fun saveCar(position: Int) {
    scope.launch(exceptionHandler) {
      // runCatching catches every throwable from the block, including a NullPointerException from
      // `!!` and coroutine cancellation, so failures end up in the result LiveData instead of
      // reaching exceptionHandler.
      runCatching {
        photosUseCase.saveFirst(car!!, position)
      }.onSuccess {
        // postValue may be called from any thread, but if several values are posted before the
        // main thread delivers them, observers see only the last one.
        carSaveResult.postValue(it)
      }.onFailure {
        carSaveResult.postValue(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveDetail(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        photosUseCase.saveSecond(detailSpending!!, position)
      }.onSuccess {
        detailSaveResult.postValue(it)
      }.onFailure {
        detailSaveResult.postValue(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveGas(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        photosUseCase.saveThird(gasSpending!!, position)
      }.onSuccess {
        gasSaveResult.postValue(it)
      }.onFailure {
        gasSaveResult.postValue(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveOil(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        photosUseCase.saveFourth(talsaTec!!, position)
      }.onSuccess {
        oilSaveResult.postValue(it)
      }.onFailure {
        oilSaveResult.postValue(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveOther(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        photosUseCase.saveFifth(dalnoTix!!, position)
      }.onSuccess {
        otherSaveResult.postValue(it)
      }.onFailure {
        otherSaveResult.postValue(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveReminder(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        // The photo is dropped from the reminder before the whole reminder is saved
        reminder?.photos = reminder?.photos?.toMutableList()?.apply { removeAt(position) }
        photosUseCase.saveRecord(reminder!!)
      }.onSuccess {
        reminderSaveResult.postValue(it)
      }.onFailure {
        reminderSaveResult.postValue(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  // The photo screens hand over the record whose photos they show, delete one photo of it and
  // observe the delete's result through the members below.
  fun initCar(car: Car?) {
    this.car = car
  }

  fun initDetailSpending(detailSpending: DetailSpending?) {
    this.detailSpending = detailSpending
  }

  fun initGasSpending(gasSpending: GasSpending?) {
    this.gasSpending = gasSpending
  }

  fun initTalsaTec(talsaTec: TalsaTec?) {
    this.talsaTec = talsaTec
  }

  /**
   * A `var` named dalnoTix already generates the JVM methods getDalnoTix and setDalnoTix, so these
   * explicit functions need other JVM names to avoid a signature clash. Kotlin callers still use
   * the declared names.
   */
  @JvmName("updateDalnoTix")
  fun setDalnoTix(dalnoTix: DalnoTix?) {
    this.dalnoTix = dalnoTix
  }

  @JvmName("currentDalnoTix")
  fun getDalnoTix() = dalnoTix

  @JvmName("updateReminder")
  fun setReminder(reminder: Reminder?) {
    this.reminder = reminder
  }

  @JvmName("currentPhotos")
  fun getPhotos(): MutableList<File>? = photos

  @JvmName("updatePhotos")
  fun setPhotos(photos: MutableList<File>?) {
    this.photos = photos ?: mutableListOf()
  }

  /**
   * Each delete call only forwards the position to its save method, so its result arrives on that
   * kind's save LiveData.
   */
  fun deleteCarPhoto(position: Int) = saveCar(position)
  fun deleteDetailSpendingPhoto(position: Int) = saveDetail(position)
  fun deleteGasSpendingPhoto(position: Int) = saveGas(position)
  fun deleteTalsaTecPhoto(position: Int) = saveOil(position)
  fun deletePhoto(position: Int) = saveOther(position)
  fun removePhoto(position: Int) = saveReminder(position)

  /**
   * These are read-only views of the same objects, so observing either name gives the same values.
   */
  val carPhotoDeleteState: LiveData<Any> get() = carSaveResult
  val detailSpendingPhotoDeleteState: LiveData<Any> get() = detailSaveResult
  val gasSpendingPhotoDeleteState: LiveData<Any> get() = gasSaveResult
  val talsaTecPhotoDeleteState: LiveData<Any> get() = oilSaveResult

  /**
   * The result of deletePhoto or removePhoto, whichever of the two the screen uses.
   */
  @Suppress("UNCHECKED_CAST")
  val deleteState: LiveData<ApiResponse<Boolean>> by lazy {
    // The mediator forwards values only while it has an active observer, and whichever source
    // posted last sets its value. A value that is not an ApiResponse becomes null, and the Boolean
    // type argument is not checked at runtime.
    MediatorLiveData<ApiResponse<Boolean>>().apply {
      addSource(otherSaveResult) { value = it as? ApiResponse<Boolean> }
      addSource(reminderSaveResult) { value = it as? ApiResponse<Boolean> }
    }
  }

  // The base photo screen detaches its observers from these when its view goes.
  val loadingState by lazy { MutableLiveData<Any>() }
  val updateState by lazy { MutableLiveData<Any>() }
  val shareState by lazy { MutableLiveData<Any>() }
  val errorState by lazy { MutableLiveData<Any>() }
  val counterState by lazy { MutableLiveData<Any>() }
}

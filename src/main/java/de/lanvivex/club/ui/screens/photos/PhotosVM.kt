package de.lanvivex.club.ui.screens.photos

import androidx.lifecycle.f0_2
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import model.Car
import app.model.DetailSpending
import app.model.ErrorMessage
import app.model.File2
import app.model.GasSpending
import model.OilSpending
import app.model.DalnoTix
import model.Reminder
import sync.RecordRepository
import app.util.RequestError

open class PhotosVM(
  private val photosUseCase: RecordRepository
) : BaseViewModel() {
  var car: Car? = null
  var talsaTec: OilSpending? = null
  var dalnoTix: DalnoTix? = null
  var detailSpending: DetailSpending? = null
  var reminder: Reminder? = null
  var gasSpending: GasSpending? = null
  var photos = mutableListOf<File2>()

  /**
   * Each result holds either the repository's return value or a RequestError, so observers have to
   * check which one they got.
   */
  val carSaveResult by lazy { f0_2<Any>() }
  val detailSaveResult by lazy { f0_2<Any>() }
  val gasSaveResult by lazy { f0_2<Any>() }
  val oilSaveResult by lazy { f0_2<Any>() }
  val otherSaveResult by lazy { f0_2<Any>() }
  val reminderSaveResult by lazy { f0_2<Any>() }

  /**
   * Offline mode stays on only between onActive and onInactive.
   */
  override fun onActive() {
    photosUseCase.enableOfflineMode()
  }

  override fun onInactive() {
    photosUseCase.disableOfflineMode()
  }

  fun saveCar(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        // The !! runs inside runCatching, so an unset car reaches carSaveResult as a RequestError
        // instead of escaping the coroutine. The other save methods work the same way.
        photosUseCase.updateCarPhotos(car!!, position)
      }.onSuccess {
        carSaveResult.l(it)
      }.onFailure {
        carSaveResult.l(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveDetail(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        photosUseCase.updateDetailPhotos(detailSpending!!, position)
      }.onSuccess {
        detailSaveResult.l(it)
      }.onFailure {
        detailSaveResult.l(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveGas(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        photosUseCase.updateGasPhotos(gasSpending!!, position)
      }.onSuccess {
        gasSaveResult.l(it)
      }.onFailure {
        gasSaveResult.l(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveOil(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        photosUseCase.updateOilPhotos(talsaTec!!, position)
      }.onSuccess {
        oilSaveResult.l(it)
      }.onFailure {
        oilSaveResult.l(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveOther(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        photosUseCase.updateOtherPhotos(dalnoTix!!, position)
      }.onSuccess {
        otherSaveResult.l(it)
      }.onFailure {
        otherSaveResult.l(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }

  fun saveReminder(position: Int) {
    scope.launch(exceptionHandler) {
      runCatching {
        // The photo is dropped from the reminder before the whole reminder is saved
        reminder?.photos?.removeAt(position)
        // If reminder is null, no photo is removed and the !! throws, so the failure is reported
        // through reminderSaveResult. A bad position throws the same way. A removed photo stays
        // removed even when the save fails.
        photosUseCase.saveRecord(reminder!!)
      }.onSuccess {
        reminderSaveResult.l(it)
      }.onFailure {
        reminderSaveResult.l(RequestError(ErrorMessage(null, it.message)))
      }
    }
  }
}

package de.lanvivex.club.ui.screens.reminders

import androidx.lifecycle.f0_2
import model.Car
import app.model.ErrorMessage
import app.sync.UnitsUseCase
import app.util.RequestError
import util.RequestResult
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class RemindersListVM(
    private val remindersListUseCase: UnitsUseCase
) : BaseViewModel() {

  val loadLiveData by lazy { f0_2<RequestResult>() }
  val toggleLiveData by lazy { f0_2<RequestResult>() }
  val deleteLiveData by lazy { f0_2<RequestResult>() }

  var reminders: List<Car> = ArrayList()
  var enabled = false
  var selectedReminder: Car? = null

  val statusText: String
    get() = remindersListUseCase.getDistanceUnit()

  /**
   * Remote mode stays on only while the screen is active; onInactive turns it off.
   */
  override fun onActive() {
    remindersListUseCase.enableRemoteMode()
  }

  override fun onInactive() {
    remindersListUseCase.disableRemoteMode()
  }

  /**
   * Загрузка напоминаний
   */
  fun loadReminders() {
    scope.launch(exceptionHandler) {
      runCatching { remindersListUseCase.fetchFirstPage() }
        .onSuccess { loadLiveData.l(it) }
        .onFailure { loadLiveData.l(RequestError(ErrorMessage(null, it.message))) }
    }
  }

  fun updateEnabled() {
    scope.launch(exceptionHandler) {
      // Set enabled before calling; its value is read when the coroutine runs.
      runCatching { remindersListUseCase.refreshData(enabled) }
        .onSuccess { toggleLiveData.l(it) }
        .onFailure { toggleLiveData.l(RequestError(ErrorMessage(null, it.message))) }
    }
  }

  fun deleteSelectedReminder() {
    scope.launch(exceptionHandler) {
      // If selectedReminder is null, the !! throws inside runCatching, so the failure reaches
      // deleteLiveData as a RequestError instead of escaping.
      runCatching { remindersListUseCase.uploadItem(selectedReminder!!) }
        .onSuccess { deleteLiveData.l(it) }
        .onFailure { deleteLiveData.l(RequestError(ErrorMessage(null, it.message))) }
    }
  }
}

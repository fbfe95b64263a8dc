/*
 * Backs a reminders list with three use-case calls that run on the view model's scope. Each call
 * posts its response to its own LiveData, or posts a RequestError built from the exception
 * message. The toggle and delete calls read enabled and selectedReminder, so those must be
 * assigned first.
 */
package de.lanvivex.club.ui.screens.reminders

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.model.Reminder2
import app.sync.UnitsUseCase
import app.util.RequestError
import app.util.ApiResponse
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class RemindersListVM(
    private val remindersListUseCase: UnitsUseCase
) : BaseViewModel() {

  val loadLiveData by lazy { MutableLiveData<ApiResponse<*>>() }
  val toggleLiveData by lazy { MutableLiveData<ApiResponse<app.model.Car>>() }
  val deleteLiveData by lazy { MutableLiveData<ApiResponse<List<app.model.Reminder2>>>() }

  var reminders: List<Reminder2> = ArrayList()
  var enabled = false
  var selectedReminder: Car? = null

  /**
   * The var reminders already generates a JVM setter with this signature, so the explicit function
   * is renamed to avoid a clash; the same holds for the two setters below.
   */
  @JvmName("assignReminders")
  fun setReminders(list: List<Reminder2>) {
    reminders = list
  }

  @JvmName("assignEnabled")
  fun setEnabled(value: Boolean) {
    enabled = value
  }

  @JvmName("assignSelectedReminder")
  fun setSelectedReminder(car: Car?) {
    selectedReminder = car
  }

  val statusText: String
    get() = remindersListUseCase.getDistanceUnit()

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
        .onSuccess { loadLiveData.postValue(it) }
        .onFailure { loadLiveData.postValue(RequestError(ErrorMessage(null, it.message))) }
    }
  }

  fun updateEnabled() {
    scope.launch(exceptionHandler) {
      // The response is cast unchecked to ApiResponse<Car>; UNCHECKED_CAST is suppressed on the
      // class for this cast and the delete cast.
      runCatching { remindersListUseCase.refreshData(enabled) }
        .onSuccess { toggleLiveData.postValue(it as ApiResponse<app.model.Car>) }
        .onFailure { toggleLiveData.postValue(RequestError(ErrorMessage(null, it.message))) }
    }
  }

  fun deleteSelectedReminder() {
    scope.launch(exceptionHandler) {
      // If selectedReminder is null, !! throws inside runCatching, so deleteLiveData gets a
      // RequestError rather than the app crashing.
      runCatching { remindersListUseCase.uploadItem(selectedReminder!!) }
        .onSuccess { deleteLiveData.postValue(it as ApiResponse<List<app.model.Reminder2>>) }
        .onFailure { deleteLiveData.postValue(RequestError(ErrorMessage(null, it.message))) }
    }
  }
}

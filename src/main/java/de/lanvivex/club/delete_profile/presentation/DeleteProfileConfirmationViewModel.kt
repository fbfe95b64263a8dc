package de.lanvivex.club.delete_profile.presentation

import androidx.lifecycle.viewModelScope
import app.history.data.HistorySyncer
import app.util.Loading
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel для управления процессом подтверждения удаления профиля.
 *
 * Отвечает за состояние загрузки, отображение ошибок
 * и выполнение запроса на удаление профиля.
 *
 * @param deleteProfileUseCase use case для удаления профиля пользователя.
 */
internal class DeleteProfileConfirmationViewModel(
  private val deleteProfileUseCase: HistorySyncer,
) : BaseViewModel() {

  //* Flow для отображения успешного удаления профиля.
  internal val successFlow = MutableSharedFlow<Boolean>()

  //* Flow для отображения ошибок.
  internal val errorFlow = MutableSharedFlow<String?>()

  //* Flow для отображения состояния загрузки.
  internal val loadingFlow = MutableSharedFlow<Boolean>()

  /**
   * Подтверждает удаление профиля.
   *
   * Выполняет запрос на удаление профиля, обрабатывает результат,
   * управляет состоянием загрузки и ошибками.
   */
  internal fun confirmDeletion(password: String) {
    // Results are emitted on the main dispatcher. The flows have no replay, so values emitted
    // while nothing is collecting are dropped. Exceptions thrown by sync are caught by runCatching
    // and sent to errorFlow, not to exceptionHandler.
    viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
      runCatching { withContext(Dispatchers.IO) { deleteProfileUseCase.sync(password) } }
        .onSuccess { result ->
          if (result is Success) successFlow.emit(result.value)
          // A RequestError with no error object emits an empty string. A thrown exception with no
          // message emits null, so collectors must handle both.
          if (result is RequestError) errorFlow.emit(result.error?.message.orEmpty())
          if (result is Loading) loadingFlow.emit(true)
        }
        .onFailure { error -> errorFlow.emit(error.message) }
    }
  }

}

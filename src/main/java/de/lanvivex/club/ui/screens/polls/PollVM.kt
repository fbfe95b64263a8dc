package de.lanvivex.club.ui.screens.polls

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.AnswerType
import app.sync.AnswerRepository
import app.util.ApiResponse
import app.util.Success

class PollVM(private val pollUseCase: AnswerRepository) : BaseViewModel() {

    val result by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    var pollId: String? = null
    /**
     * Only the Long half of each pair is submitted, in insertion order; pairs that differ only by
     * their type can send the same id twice.
     */
    val selectedChoiceIds = mutableSetOf<Pair<AnswerType, Long>>()
    var comment: String = ""

    fun submitPoll() {
        scope.launch(exceptionHandler) {
            runCatching {
                pollUseCase.submitAnswers(selectedChoiceIds.map { it.second.toLong() }, comment, pollId)
            }.onSuccess {
                result.postValue(it)
            }.onFailure {
                // a failed request is reported as an unsuccessful submission
                result.postValue(Success(false))
            }
        }
    }

    /**
     * Calls clearAnswer; any exception is swallowed, so callers get no result.
     */
    fun trackScreen(id: Long, screen: String) {
        scope.launch(exceptionHandler) {
            // failures are ignored
            runCatching {
                pollUseCase.clearAnswer(id, screen)
            }
        }
    }
}

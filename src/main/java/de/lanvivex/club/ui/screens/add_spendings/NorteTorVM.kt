/*
 * Loads configuration from ConfigRepository and publishes the result, or a RequestError wrapping
 * the failure text, to a single LiveData. The remote source is enabled while the view model is
 * active and disabled when it is inactive. A chosen Poll is stored separately and read back
 * through selectedPoll.
 */
package de.lanvivex.club.ui.screens.add_spendings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.ErrorMessage
import app.model.Poll
import app.sync.ConfigRepository
import app.util.RequestError
import app.util.ApiResponse

class NorteTorVM(
    private val norteTorUseCase: ConfigRepository,
) : BaseViewModel() {

    var poll: Poll? = null

    val liveData by lazy(LiveDataFactory)

    override fun onActive() {
        norteTorUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        norteTorUseCase.disableRemoteSource()
    }

    fun submit() {
        scope.launch(exceptionHandler) {
            // A result that is not an ApiResponse makes the cast throw, and that failure is also
            // posted as a RequestError.
            runCatching { norteTorUseCase.loadConfig() as ApiResponse<*> }
                .onSuccess(liveData::postValue)
                .onFailure {
                    liveData.postValue(
                        RequestError(
                            ErrorMessage(null, "$it")
                        )
                    )
                }
        }
    }

    // The screen's names for the chosen car, the cars' result, loading them and choosing one.
    val selectedPoll get() = poll

    val state: LiveData<ApiResponse<*>> get() = liveData

    fun reload() = submit()

    fun selectPoll(poll: Poll) {
        this.poll = poll
    }

    /**
     * lazy calls this once, so every reader shares one LiveData.
     */
    private object LiveDataFactory : () -> MutableLiveData<ApiResponse<*>> {
        override fun invoke() = MutableLiveData<ApiResponse<*>>()
    }
}

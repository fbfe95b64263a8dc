/*
 * Loads the privacy policy on the view model's coroutine scope and posts the repository's
 * response, or a RequestError on failure, to result.
 */
package de.lanvivex.club.ui.screens.privacy_policy

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.ErrorMessage
import app.sync.PrivacyPolicyRepository
import app.util.ApiResponse
import app.util.RequestError

class PrivacyVM(private val privacyUseCase: PrivacyPolicyRepository) : BaseViewModel() {

    val result by lazy { MutableLiveData<ApiResponse<*>>() }

    fun loadPrivacyPolicy() {
        scope.launch(exceptionHandler) {
            // Exceptions from getPrivacyPolicy are caught here and posted as a RequestError
            // carrying the exception's message, which may be null.
            runCatching { privacyUseCase.getPrivacyPolicy() }
                .onSuccess { result.postValue(it) }
                .onFailure { result.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }
}

/*
 * A view model that passes a token, email and new password to PasswordChanger in a coroutine and
 * posts the result to resultLiveData.
 */
package de.lanvivex.club.ui.screens.new_password

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.ErrorMessage
import app.util.ApiResponse
import app.util.RequestError
import app.sync.PasswordChanger

class NewPasswordVM(
    private val newPasswordUseCase: PasswordChanger,
) : BaseViewModel() {

    val resultLiveData by lazy { MutableLiveData<ApiResponse<Boolean>>() }

    fun resetPassword(token: String, email: String, newPassword: String) {
        vmScope.launch(exceptionHandler) {
            runCatching { newPasswordUseCase.changePassword(token, email, newPassword) }
                .onSuccess { resultLiveData.postValue(it) }
                .onFailure { resultLiveData.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }
}

package de.lanvivex.club.ui.screens.edit_profile

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import model.LocalUser
import app.sync.ProfileRepository
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class EditProfileVM(private val editProfileUseCase: ProfileRepository) : BaseViewModel() {

    /**
     * Typed Any because it carries either the fetched profile or a RequestError, so observers must
     * check the type; saveLiveData and passwordLiveData follow the same rule.
     */
    val profileLiveData: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    val saveLiveData: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    val passwordLiveData: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    var user: LocalUser? = null

    /**
     * The repository's remote source is enabled only between onActive and onInactive.
     */
    override fun onActive() {
        editProfileUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        editProfileUseCase.disableRemoteSource()
    }

    fun loadProfile() {
        scope.launch(exceptionHandler) {
            val response = runCatching {
                editProfileUseCase.fetchData()
            }

            response.onSuccess {
                profileLiveData.value = it
            }

            // On failure only the exception message is kept, and the first ErrorMessage argument
            // is always null here.
            response.exceptionOrNull()?.let {
                profileLiveData.value = RequestError(ErrorMessage(null, it.message))
            }
        }
    }

    fun changePassword(code: Long, password: String, confirmPassword: String) {
        scope.launch(exceptionHandler) {
            runCatching {
                editProfileUseCase.updateVehicle(code, password, confirmPassword)
            }
        }
    }

    fun saveProfile(localUser: LocalUser) {
        scope.launch(exceptionHandler) {
            val response = runCatching {
                editProfileUseCase.submitOrder(localUser)
            }

            response.onSuccess {
                saveLiveData.value = it
            }

            response.exceptionOrNull()?.let {
                saveLiveData.value = RequestError(ErrorMessage(null, it.message))
            }
        }
    }

    fun updateEmail(url: String) {
        scope.launch(exceptionHandler) {
            val response = runCatching {
                editProfileUseCase.uploadAvatar(url)
            }

            response.onSuccess {
                // Both the success and the failure of uploadAvatar are posted to passwordLiveData.
                passwordLiveData.value = it
            }

            response.exceptionOrNull()?.let {
                passwordLiveData.value = RequestError(ErrorMessage(null, it.message))
            }
        }
    }
}

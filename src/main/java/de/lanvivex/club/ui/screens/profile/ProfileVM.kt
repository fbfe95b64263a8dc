/*
 * Runs profile screen actions, each launching a coroutine on the view model's scope, calling the
 * use case and posting its response, or a RequestError carrying the exception message, to that
 * action's own LiveData. onActive and onInactive switch loading and the use case's remote access
 * together.
 */
package de.lanvivex.club.ui.screens.profile

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.ErrorMessage
import app.model.User
import app.sync.ProfileUseCase
import app.util.ApiResponse
import app.util.RequestError

class ProfileVM(private val profileUseCase: ProfileUseCase) : BaseViewModel() {

    val saveResult by lazy { MutableLiveData<ApiResponse<User?>>() }
    val updateResult by lazy { MutableLiveData<ApiResponse<*>>() }
    val avatarResult by lazy { MutableLiveData<ApiResponse<String?>>() }
    val loading by lazy { MutableLiveData<Boolean>() }
    var user: User? = null

    /**
     * loading becomes true whenever remote access is enabled here, and onInactive turns both off
     * again.
     */
    override fun onActive() {
        loading.postValue(true)
        profileUseCase.enableRemote()
    }

    override fun onInactive() {
        loading.postValue(false)
        profileUseCase.disableRemote()
    }

    fun saveProfile() {
        scope.launch(exceptionHandler) {
            // Only fetches repository data, writing nothing; the fetched response goes to
            // saveResult.
            runCatching { profileUseCase.fetchRepositoryData() }
                .onSuccess { saveResult.postValue(it) }
                .onFailure { saveResult.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun updateProfile(user: User) {
        scope.launch(exceptionHandler) {
            // The user argument is saved, not the user property, which stays unchanged.
            runCatching { profileUseCase.saveDetails(user) }
                .onSuccess { updateResult.postValue(it) }
                .onFailure { updateResult.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun uploadAvatar(path: String?) {
        scope.launch(exceptionHandler) {
            // The path goes straight to uploadAvatar; null is forwarded unchanged.
            runCatching { profileUseCase.uploadAvatar(path) }
                .onSuccess { avatarResult.postValue(it) }
                .onFailure { avatarResult.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

}

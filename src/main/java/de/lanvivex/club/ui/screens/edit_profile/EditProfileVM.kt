/*
 * Drives an edit-profile screen by running ProfileRepository calls in coroutines on the base class
 * scope and publishing each result into one of three lazily created MutableLiveData holders.
 * Loading, saving and the url upload each post either the repository's value or a RequestError
 * built from the caught exception to their own holder, which the screen reads through typed
 * accessors with unchecked casts. The repository's remote source is enabled in onActive and
 * disabled in onInactive. A plain user field keeps the screen's current user between calls.
 */
package de.lanvivex.club.ui.screens.edit_profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.model.User as LocalUser
import app.sync.ProfileRepository
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class EditProfileVM(private val editProfileUseCase: ProfileRepository) : BaseViewModel() {

    /**
     * Typed as Any so one holder can receive both a success value and a RequestError; the cast in
     * userLiveData is unchecked.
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

    override fun onActive() {
        editProfileUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        editProfileUseCase.disableRemoteSource()
    }

    fun loadProfile() {
        scope.launch(exceptionHandler) {
            // runCatching turns any exception from fetchData into a failed Result, so exactly one
            // of the two posts below runs per call; postValue works from any thread, whichever
            // dispatcher scope uses.
            val response = runCatching {
                editProfileUseCase.fetchData()
            }

            response.onSuccess {
                profileLiveData.postValue(it)
            }

            response.exceptionOrNull()?.let {
                // The error code is null and only the exception's message is kept, so an exception
                // without a message gives a null text.
                profileLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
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
                saveLiveData.postValue(it)
            }

            response.exceptionOrNull()?.let {
                saveLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun updateEmail(url: String) {
        scope.launch(exceptionHandler) {
            val response = runCatching {
                editProfileUseCase.uploadAvatar(url)
            }

            // The result lands in passwordLiveData, the holder that avatarUploadLiveData returns.
            response.onSuccess {
                passwordLiveData.postValue(it)
            }

            response.exceptionOrNull()?.let {
                passwordLiveData.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    // The names the edit-profile screen calls these by. Each holder carries an ApiResponse.

    @Suppress("UNCHECKED_CAST")
    fun userLiveData(): LiveData<ApiResponse<LocalUser>> = profileLiveData as LiveData<ApiResponse<LocalUser>>

    /**
     * With erased generics, a value of another type in the holder fails only where an observer
     * reads it as ApiResponse<Boolean>.
     */
    @Suppress("UNCHECKED_CAST")
    fun saveLiveData(): LiveData<ApiResponse<Boolean>> = saveLiveData as LiveData<ApiResponse<Boolean>>

    @Suppress("UNCHECKED_CAST")
    fun avatarUploadLiveData(): LiveData<ApiResponse<String>> = passwordLiveData as LiveData<ApiResponse<String>>

    /**
     * These aliases only forward, so either name starts the same coroutine and posts to the same
     * holder.
     */
    fun loadUser() = loadProfile()

    fun saveUser(localUser: LocalUser) = saveProfile(localUser)

    fun uploadAvatar(path: String) = updateEmail(path)

    /**
     * Stores the avatar file of the user [id]; a null url keeps only the local path.
     */
    fun updateAvatar(id: Long, url: String?, path: String) {
        // Uses the same repository method as changePassword, passing the nullable url through; the
        // Result is not read and no holder is updated.
        scope.launch(exceptionHandler) {
            runCatching {
                editProfileUseCase.updateVehicle(id, url, path)
            }
        }
    }

    /**
     * JvmName gives Java callers currentUser and assignUser, since getUser and setUser would clash
     * with the JVM accessors generated for the user property.
     */
    @JvmName("currentUser")
    fun getUser(): LocalUser? = user

    @JvmName("assignUser")
    fun setUser(localUser: LocalUser?) {
        user = localUser
    }
}

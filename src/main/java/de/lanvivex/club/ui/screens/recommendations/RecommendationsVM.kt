/*
 * Keeps a selected Car and exposes two LiveData streams for a screen to observe: one for the
 * recommendation fetch, and one for the details of the selected car. Each load runs in the base
 * scope and wraps the repository call in runCatching. It then posts either the cast result or a
 * RequestError built from the exception message. Details loading reads currentItem, so
 * assignCurrentItem must be called first.
 */
package de.lanvivex.club.ui.screens.recommendations

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.Car
import app.model.ErrorMessage
import app.model.RecommendationView
import app.sync.RecommendationRepository
import app.util.RequestError
import app.util.ApiResponse

@Suppress("UNCHECKED_CAST")
class RecommendationsVM(
    private val recommendationsUseCase: RecommendationRepository
) : BaseViewModel() {

    var currentItem: Car? = null

    /**
     * Lets lazy build the LiveData on first access; its value stays null until a load posts.
     */
    private object RecommendationsLiveDataFactory : () -> MutableLiveData<ApiResponse<Car>?> {
        override fun invoke(): MutableLiveData<ApiResponse<Car>?> = MutableLiveData()
    }

    val recommendationsLiveData by lazy(RecommendationsLiveDataFactory)

    private object DetailsLiveDataFactory : () -> MutableLiveData<ApiResponse<List<RecommendationView>>?> {
        override fun invoke(): MutableLiveData<ApiResponse<List<RecommendationView>>?> = MutableLiveData()
    }

    val detailsLiveData by lazy(DetailsLiveDataFactory)

    /**
     * Enables the repository's remote source only while the view model is active.
     */
    override fun onActive() {
        recommendationsUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        recommendationsUseCase.disableRemoteSource()
    }

    /**
     * JvmName keeps this accessor apart from the property's own getCurrentItem getter, whose JVM
     * signature would clash.
     */
    @JvmName("currentItemValue")
    fun getCurrentItem() = currentItem

    @JvmName("recommendationsLive")
    fun getRecommendationsLiveData() = recommendationsLiveData

    fun loadRecommendations() {
        scope.launch(exceptionHandler) {
            // postValue can be called from any thread; the unchecked cast is why the class
            // suppresses UNCHECKED_CAST.
            runCatching { recommendationsUseCase.fetchRecommendations() }
                .onSuccess { getRecommendationsLiveData().postValue(it as ApiResponse<Car>) }
                .onFailure { getRecommendationsLiveData().postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    @JvmName("detailsLive")
    fun getDetailsLiveData() = detailsLiveData

    fun loadRecommendationDetails() {
        scope.launch(exceptionHandler) {
            // A null currentItem makes the !! throw inside runCatching, so the screen gets a
            // RequestError instead of a crash.
            runCatching { recommendationsUseCase.loadRecommendations(currentItem?.engineId!!) }
                .onSuccess { getDetailsLiveData().postValue(it as ApiResponse<List<RecommendationView>>) }
                .onFailure { getDetailsLiveData().postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    @JvmName("assignCurrentItem")
    fun setCurrentItem(car: Car?) {
        currentItem = car
    }

}

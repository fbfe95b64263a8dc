package de.lanvivex.club.ui.screens.recommendations

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.Car
import app.model.ErrorMessage
import app.sync.RecommendationRepository
import app.util.RequestError
import app.util.ApiResponse

class RecommendationsVM(
    private val recommendationsUseCase: RecommendationRepository
) : BaseViewModel() {

    private var currentItem: Car? = null

    private object RecommendationsLiveDataFactory : () -> MutableLiveData<ApiResponse<*>> {
        override fun invoke(): MutableLiveData<ApiResponse<*>> = MutableLiveData()
    }

    /**
     * Each LiveData is built on first access and then reused for the life of this view model.
     */
    private val recommendationsLiveData = lazy(RecommendationsLiveDataFactory)

    private object DetailsLiveDataFactory : () -> MutableLiveData<ApiResponse<*>> {
        override fun invoke(): MutableLiveData<ApiResponse<*>> = MutableLiveData()
    }

    private val detailsLiveData = lazy(DetailsLiveDataFactory)

    /**
     * The remote source stays enabled only between onActive and onInactive.
     */
    override fun onActive() {
        recommendationsUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        recommendationsUseCase.disableRemoteSource()
    }

    fun getCurrentItem() = currentItem

    fun getRecommendationsLiveData() = recommendationsLiveData.value

    fun loadRecommendations() {
        scope.launch(exceptionHandler) {
            // Failures reach observers as a RequestError carrying the exception message, not as a
            // crash.
            runCatching { recommendationsUseCase.fetchRecommendations() }
                .onSuccess { getRecommendationsLiveData().postValue(it) }
                .onFailure { getRecommendationsLiveData().postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun getDetailsLiveData() = detailsLiveData.value

    fun loadRecommendationDetails() {
        scope.launch(exceptionHandler) {
            // Call setCurrentItem with a car first: a null car or engineId throws inside
            // runCatching and is posted as a RequestError.
            runCatching { recommendationsUseCase.loadRecommendations(currentItem?.engineId!!) }
                .onSuccess { getDetailsLiveData().postValue(it) }
                .onFailure { getDetailsLiveData().postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun setCurrentItem(car: Car?) {
        currentItem = car
    }

}

package de.lanvivex.club.ui.screens.youtube

import androidx.lifecycle.f0_2
import app.model.ErrorMessage
import app.sync.ManualsRepository
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class YoutubeVM(private val youtubeUseCase: ManualsRepository) : BaseViewModel() {

    val videosLiveData: f0_2<LinkedHashMap<Any, Any>> by lazy { f0_2<LinkedHashMap<Any, Any>>() }
    val pageLiveData: f0_2<Int> by lazy { f0_2<Int>() }
    val loadingLiveData: f0_2<Boolean> by lazy { f0_2<Boolean>() }
    val historyLiveData: f0_2<Any> by lazy { f0_2<Any>() }
    val resultLiveData: f0_2<ApiResponse> by lazy { f0_2<ApiResponse>() }

    init {
        videosLiveData.o(linkedMapOf())
    }

    /**
     * page is an item offset: 0–5 request page 1, 6–11 page 2, so any offset within a chunk
     * reloads that chunk.
     */
    fun loadPage(page: Int) {
        scope.launch(exceptionHandler) {
            // Pages are requested 1-based in chunks of PAGE_SIZE
            runCatching { youtubeUseCase.loadManuals(PAGE_SIZE,page/ PAGE_SIZE + 1 ) }
                .onSuccess { resultLiveData.l(it) }
                .onFailure { resultLiveData.l(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    companion object {
        /**
         * Also the divisor that turns an offset into a page number.
         */
        const val PAGE_SIZE = 6
    }

}

/*
 * Loads pages of ManualYoutube entries and delivers them on resultLiveData. loadPage turns its
 * argument into a 1-based page number, asks ManualsRepository for PAGE_SIZE items, and posts
 * either the response or a RequestError built from the failure's message. categoriesLiveData,
 * playlistsLiveData and searchLiveData return the same objects as videosLiveData, pageLiveData and
 * historyLiveData, and videosLiveData starts as an empty map.
 */
package de.lanvivex.club.ui.screens.youtube

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.sync.ManualsRepository
import app.model.ManualYoutube
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class YoutubeVM(private val youtubeUseCase: ManualsRepository) : BaseViewModel() {

    val videosLiveData: MutableLiveData<LinkedHashMap<Any, Any>> by lazy { MutableLiveData<LinkedHashMap<Any, Any>>() }
    val pageLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val loadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val historyLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val resultLiveData: MutableLiveData<ApiResponse<Pair<List<ManualYoutube>, Boolean>>> by lazy { MutableLiveData<ApiResponse<Pair<List<ManualYoutube>, Boolean>>>() }

    val categoriesLiveData get() = videosLiveData
    val playlistsLiveData get() = pageLiveData
    val searchLiveData get() = historyLiveData

    init {
        videosLiveData.setValue(linkedMapOf())
    }

    /**
     * The page parameter acts as an item count under integer division: 0 to 5 map to page 1, 6 to
     * page 2, and 13 to page 3.
     */
    fun loadPage(page: Int) {
        scope.launch(exceptionHandler) {
            // Pages are requested 1-based in chunks of PAGE_SIZE
            runCatching { youtubeUseCase.loadManuals(PAGE_SIZE,page/ PAGE_SIZE + 1 ) }
                .onSuccess { resultLiveData.postValue(it as ApiResponse<Pair<List<ManualYoutube>, Boolean>>) }
                .onFailure { resultLiveData.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    companion object {
        const val PAGE_SIZE = 6
    }

}

/*
 * Fetches lists of manuals through ManualListLoader on the view model's scope and publishes each
 * outcome to LiveData fields that the screen observes. Each load method turns an item offset into
 * a one-based page number and calls the loader inside runCatching. It then posts either the
 * response or a RequestError carrying the exception message. General video pages go to
 * manualsResult in pages of 20, while the group's PDF pages go to pdfResult and video pages go to
 * searchResult, both in pages of 10. loadPdfs and requestYt only forward to searchManuals and
 * filterManuals.
 */
package de.lanvivex.club.ui.screens.manuals_group

import androidx.lifecycle.MutableLiveData
import app.model.ErrorMessage
import app.model.ManualPdf
import app.model.ManualYoutube
import app.sync.ManualListLoader
import app.util.RequestError
import app.util.ApiResponse
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The casts on the loader's results name generic ApiResponse types that type erasure keeps from
 * being checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class ManualsGroupVM(
    private val manualsGroupUseCase: ManualListLoader
) : BaseViewModel() {

    /**
     * Starts as an empty LinkedHashMap from init, so observers get a map rather than null on first
     * read.
     */
    val cache: MutableLiveData<Map<Long, Boolean>> by lazy { MutableLiveData<Map<Long, Boolean>>() }
    val manualsResult: MutableLiveData<ApiResponse<Pair<List<ManualYoutube>, Boolean>>> by lazy { MutableLiveData<ApiResponse<Pair<List<ManualYoutube>, Boolean>>>() }
    val detailsResult: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val searchResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    val filterResult: MutableLiveData<ApiResponse<*>> by lazy { MutableLiveData<ApiResponse<*>>() }
    val pdfResult: MutableLiveData<ApiResponse<Pair<List<ManualPdf>?, Boolean>>> by lazy { MutableLiveData<ApiResponse<Pair<List<ManualPdf>?, Boolean>>>() }

    var isLoading: Boolean = false


    init {
        cache.value = LinkedHashMap()
    }

    fun loadManuals(offset: Int) {
        scope.launch(exceptionHandler) {
            // Twenty items per page, so offset 0 or 19 gives page 1 and offset 40 gives page 3.
            val page = (offset / 20) + 1

            // runCatching catches every Throwable from the loader, so its errors reach
            // manualsResult as a RequestError instead of reaching exceptionHandler.
            runCatching {
                manualsGroupUseCase.loadManualsPage(20, page)
            }.onSuccess {
                // postValue lets the result be set from whatever thread the coroutine runs on, and
                // observers get it on the main thread.
                manualsResult.postValue(it as ApiResponse<Pair<List<ManualYoutube>, Boolean>>)
            }.onFailure {
                // The error message may be null when the exception carries none.
                manualsResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun searchManuals(
        manufacturerId: Long? = null,
        modelId: Long? = null,
        carId: Long? = null,
        vin: String? = null,
        query: String? = null,
        engine: String? = null,
        groupId: Long,
        pdf: ManualPdf? = null,
        offset: Int) {
        scope.launch(exceptionHandler) {
            // a car id of 0 is sent as no car id
            val id = if (carId != null && carId == 0L) null else carId

            // Ten items per page, so offset 10 gives page 2 and offset 25 gives page 3.
            val page = (offset / 10) + 1

            runCatching {
                manualsGroupUseCase.fetchManuals(
                    categoryId = groupId,
                    makeId = manufacturerId,
                    modelId = modelId,
                    pageSize = 10,
                    pageNumber = page
                )
            }.onSuccess {
                pdfResult.postValue(it as ApiResponse<Pair<List<ManualPdf>?, Boolean>>)
            }.onFailure {
                pdfResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }

    }

    fun filterManuals(
        manufacturerId: Long? = null,
        modelId: Long? = null,
        carId: Long? = null,
        vin: String? = null,
        query: String? = null,
        engine: String? = null,
        groupId: Long,
        youtube: ManualYoutube? = null,
        offset: Int) {
        scope.launch(exceptionHandler) {
            // a car id of 0 is sent as no car id
            val id = if (carId != null && carId == 0L) null else carId

            val page = (offset / 10) + 1

            runCatching {
                manualsGroupUseCase.fetchFilteredManuals(
                    categoryId = groupId,
                    makeId = manufacturerId,
                    modelId = modelId,
                    pageSize = 10,
                    pageNumber = page
                )
            }.onSuccess {
                // searchResult is typed ApiResponse<*>, so the loader's response is posted without
                // a cast.
                searchResult.postValue(it)
            }.onFailure {
                searchResult.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }

    }

    /**
     * The next page of the group's PDF manuals, into pdfResult. The use case takes no sort order.
     */
    fun loadPdfs(lastId: Any?, sort: String, modelId: Long?, groupId: Long, offset: Int) =
        searchManuals(modelId = modelId, groupId = groupId, pdf = lastId as? ManualPdf, offset = offset)

    /**
     * The next page of the group's videos, into searchResult.
     */
    fun requestYt(lastId: Any?, sort: String, modelId: Long?, groupId: Long, offset: Int) =
        filterManuals(modelId = modelId, groupId = groupId, youtube = lastId as? ManualYoutube, offset = offset)
}

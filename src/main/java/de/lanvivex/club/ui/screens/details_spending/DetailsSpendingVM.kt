package de.lanvivex.club.ui.screens.details_spending

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.model.Car
import app.model.Country
import app.model.DetailSpending
import app.model.ErrorMessage
import app.sync.MainRepository
import app.util.RequestError

class DetailsSpendingVM(private val detailsSpendingUseCase: MainRepository) :
    BaseViewModel() {

    val saveData by lazy { MutableLiveData<Any?>() }
    val addData by lazy { MutableLiveData<Any?>() }
    val updateData by lazy { MutableLiveData<Any?>() }
    val loadData by lazy { MutableLiveData<Any?>() }
    val nameData by lazy { MutableLiveData<Any?>() }
    val dateData by lazy { MutableLiveData<Any?>() }

    var spendingDetail: Car? = null
    var selectedItem: DetailSpending? = null

    var categories: HashMap<String, SpendingCategoryItem> = hashMapOf()

    var spendingMap: HashMap<String, SpendingCategoryItem> = HashMap()
    var selectedKey: String? = null
    var editing = false
    var mode = DetailsSpendingFragment.ScreenMode.MODE_ADD_DETAIL_SPENDING
    var time: String? = "00:00:00"

    val cachedItem: Country?
        get() = detailsSpendingUseCase.getCachedItem()

    fun getSpendingItem(id: Long): SpendingCategoryItem {

         return detailsSpendingUseCase.findSpendingCategoryById(id)
    }

    fun getCategoryItem(id: Long): SpendingCategoryItem {

        return detailsSpendingUseCase.findSpendingCategoryByIdFromAlternate(id)
    }

    fun getCategoryName() = detailsSpendingUseCase.getDistanceUnit()

    // Each entry is encoded as "key~id|parentId|title|hasSubcategories"
    fun serialize(map: Map<String, SpendingCategoryItem>): Array<String> {
        // Entries are written in the map's iteration order, so for a HashMap the array order is
        // not fixed. An empty map gives an empty array. Here "key" is the index and "value" is the
        // map entry.
        val result = Array(map.size) { "" }
        map.entries.forEachIndexed { key, value ->
            result[key] = "${value.key}~${value.value.id}|${value.value.parentId}|${value.value.title}|${value.value.isHasSubcategories}"
        }
        return result
    }

    /**
     * This reverses serialize: "fuel~5|2|Diesel|true" gives key "fuel" mapped to item(5, 2,
     * "Diesel", hasSubcategories = true). A key or title containing "~" or "|" shifts the fields.
     * A non-numeric id throws NumberFormatException, and a missing part throws
     * IndexOutOfBoundsException.
     */
    fun deserialize(array: Array<String>): HashMap<String, SpendingCategoryItem> {
        val map = hashMapOf<String, SpendingCategoryItem>()
        array.forEach {
            it.split("~").apply { map.put(this[0],
                SpendingCategoryItem(
                    this[1].split("|")[0].toLong(),
                    this[1].split("|")[1].toLong(),
                    this[1].split("|")[2],
                    isHasSubcategories = this[1].split("|")[3].toBoolean()
                )) }
        }
        return map
    }

    fun save() {
        scope().launch(dispatcher()) {
            runCatching { detailsSpendingUseCase.getSettings() }
                .onSuccess { saveData.postValue(it) }
                .onFailure {
                    saveData.postValue(
                        RequestError(
                            ErrorMessage(
                                null,
                                it.toString()
                            )
                        )
                    )
                }
        }
    }

    fun update() {
        scope().launch(dispatcher()) {
            // A null selectedItem throws inside runCatching, so it is posted as a RequestError
            // instead of crashing.
            runCatching { detailsSpendingUseCase.syncItems(selectedItem!!) }
                .onSuccess { updateData.postValue(it) }
                .onFailure {
                    updateData.postValue(
                        RequestError(
                            ErrorMessage(
                                null,
                                it.toString()
                            )
                        )
                    )
                }
        }
    }

    fun changeDate(index: Int, date: String) {
        scope().launch(dispatcher()) {
            runCatching {
                // Without a car or server id, 0L is sent as the id.
                val id = spendingDetail?.serverId ?: 0L
                detailsSpendingUseCase.loadSpendingData(id, index, date)
            }.onSuccess { dateData.postValue(it) }
                .onFailure { dateData.postValue(RequestError(error = null)) }
        }
    }

    override fun onActive() {
        detailsSpendingUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        detailsSpendingUseCase.disableOfflineMode()
    }

    fun add() {
        scope().launch(dispatcher()) {
            runCatching { detailsSpendingUseCase.fetchItems(selectedItem!!) }
                .onSuccess { addData.postValue(it) }
                .onFailure {
                    addData.postValue(
                        RequestError(
                            ErrorMessage(
                                null,
                                it.toString()
                            )
                        )
                    )
                }
        }
    }

    fun fetchName() {
        scope().launch(dispatcher()) {
            runCatching { detailsSpendingUseCase.getCurrencyCode() }.onSuccess {
                nameData.postValue(it)
            }.onFailure {
                // On failure this posts the cached currency symbol instead of an error; it is null
                // when nothing is cached.
                nameData.postValue(cachedItem?.currencySymbol)
            }
        }
    }

    fun searchCategories(query: String): List<SpendingCategoryItem> {
        var result: List<SpendingCategoryItem> = listOf()

        // This blocks the calling thread until getArticles returns.
        runBlocking {
            result = detailsSpendingUseCase.getArticles(query)
        }

        return result
    }
}

/*
 * Holds the state of a screen for viewing, adding and editing a detail spending, and runs each
 * repository call on a background coroutine. Every async call launches in scope() on dispatcher()
 * and hands its outcome to a matching LiveData with postValue, where it is either the call's value
 * or a RequestError. The second half adds screen-facing names: properties that read and write the
 * same fields, casts that expose the untyped LiveData as typed results, and one-line wrappers
 * around the calls. Category maps can be flattened to a string array and rebuilt from it.
 * selectedItem must be set before add or update is called.
 */
package de.lanvivex.club.ui.screens.details_spending

import androidx.lifecycle.MutableLiveData
import app.util.ApiResponse
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.model.Article
import app.model.Car
import app.model.Country
import app.model.DetailSpending
import app.model.ErrorMessage
import app.sync.MainRepository
import app.util.RequestError
import app.model.DraveFen

class DetailsSpendingVM(private val detailsSpendingUseCase: MainRepository) :
    BaseViewModel() {

    /**
     * Each LiveData is typed Any? because it carries a success value on one path and a
     * RequestError on the other. Each is created only when first read.
     */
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
    /**
     * Stays "00:00:00" until setMileageRecordId replaces it.
     */
    var time: String? = "00:00:00"

    /**
     * Read from the repository on every access rather than being stored here.
     */
    val cachedItem: Country?
        get() = detailsSpendingUseCase.getCachedItem()

    fun getSpendingItem(id: Long): SpendingCategoryItem? {

         return detailsSpendingUseCase.findSpendingCategoryById(id)
    }

    fun getCategoryItem(id: Long): SpendingCategoryItem? {

        return detailsSpendingUseCase.findSpendingCategoryByIdFromAlternate(id)
    }

    fun getCategoryName() = detailsSpendingUseCase.getDistanceUnit()

    // Each entry is encoded as "key~id|parentId|title|hasSubcategories"
    fun serialize(map: Map<String, SpendingCategoryItem>): Array<String> {
        // The array is sized to the map and pre-filled with empty strings, and each slot is then
        // overwritten. In the lambda, the parameter named key is the position and value is the map
        // entry, so output order follows the map's iteration order.
        val result = Array(map.size) { "" }
        map.entries.forEachIndexed { key, value ->
            result[key] = "${value.key}~${value.value.id}|${value.value.parentId}|${value.value.title}|${value.value.hasSubcategories}"
        }
        return result
    }

    fun deserialize(array: Array<String>): HashMap<String, SpendingCategoryItem> {
        val map = hashMapOf<String, SpendingCategoryItem>()
        array.forEach {
            // The key is split off at "~" and the rest is split at "|". For example,
            // "a~3|1|Fuel|true" gives key "a" with id 3, parentId 1, title "Fuel" and
            // hasSubcategories true. A non-numeric id throws NumberFormatException. Any flag text
            // other than "true", in any case, becomes false. On a duplicate key, the later entry
            // replaces the earlier one.
            it.split("~").apply { map.put(this[0],
                SpendingCategoryItem(
                    this[1].split("|")[0].toLong(),
                    this[1].split("|")[1].toLong(),
                    this[1].split("|")[2],
                    hasSubcategories = this[1].split("|")[3].toBoolean()
                )) }
        }
        return map
    }

    fun save() {
        scope().launch(dispatcher()) {
            // runCatching turns any thrown error into a failure. That failure is posted as a
            // RequestError whose message is the throwable's toString().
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
            // If selectedItem is null, the !! throws inside runCatching, so the observer gets a
            // RequestError instead of the app crashing.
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
                // With no spendingDetail, or no serverId on it, the request is made with id 0.
                val id = spendingDetail?.serverId ?: 0L
                detailsSpendingUseCase.loadSpendingData(id, index, date)
            }.onSuccess { dateData.postValue(it) }
                .onFailure { dateData.postValue(RequestError(error = null)) }
        }
    }

    override fun onActive() {
        // Offline mode is on only while the screen is active; onInactive turns it off again.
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
                // If the currency code cannot be fetched, the cached country's symbol is posted
                // instead. This is null when nothing is cached.
                nameData.postValue(cachedItem?.currencySymbol)
            }
        }
    }

    fun searchCategories(query: String): List<Article> {
        var result: List<Article> = listOf()

        // runBlocking holds the calling thread until getArticles returns, so the result is ready
        // by the return below.
        runBlocking {
            result = detailsSpendingUseCase.getArticles(query)
        }

        return result
    }

    // The screen's names for the state above, the results it observes and the calls it makes.
    var currency: String? = null

    var mainCar: Car?
        get() = spendingDetail
        set(value) {
            spendingDetail = value
        }

    var detailSpending: DetailSpending?
        get() = selectedItem
        set(value) {
            selectedItem = value
        }

    var detailCategories: HashMap<String, SpendingCategoryItem>
        get() = categories
        set(value) {
            categories = value
        }

    var detailSubcategories: HashMap<String, SpendingCategoryItem>
        get() = spendingMap
        set(value) {
            spendingMap = value
        }

    var isAutoserviceExpanded: Boolean
        get() = editing
        set(value) {
            editing = value
        }

    var modeScreen: DetailsSpendingFragment.ScreenMode
        get() = mode
        set(value) {
            mode = value
        }

    val mileageUnit: String get() = getCategoryName()
    val country: Country? get() = cachedItem

    /**
     * The cast is unchecked, so a value of another type only fails when an observer uses it.
     */
    @Suppress("UNCHECKED_CAST")
    val mainCarResult get() = saveData as MutableLiveData<ApiResponse<Car>?>

    @Suppress("UNCHECKED_CAST")
    val createSpendingResult get() = addData as MutableLiveData<ApiResponse<Long>?>

    @Suppress("UNCHECKED_CAST")
    val updateSpendingResult get() = updateData as MutableLiveData<ApiResponse<*>?>
    val refreshResult get() = loadData

    @Suppress("UNCHECKED_CAST")
    val currencyLiveData get() = nameData as MutableLiveData<String?>

    @Suppress("UNCHECKED_CAST")
    val mileageCheckResult get() = dateData as MutableLiveData<ApiResponse<Pair<String?, DraveFen?>>?>

    fun mapToArray(map: Map<String, SpendingCategoryItem>) = serialize(map)
    fun arrayToMap(array: Array<String>) = deserialize(array)
    fun findCategory(id: Long) = getSpendingItem(id)
    fun findSubcategory(id: Long) = getCategoryItem(id)

    fun loadMainCar() = save()
    fun loadCurrency() = fetchName()
    fun createDetailSpending() = add()
    fun updateDetailSpending() = update()
    /**
     * The mileage is passed on as changeDate's index argument.
     */
    fun checkMileage(mileage: Int, date: String) = changeDate(mileage, date)

    /**
     * The time of day that the mileage check gave is the one the new spending is saved with.
     */
    fun setMileageRecordId(time: String?) {
        this.time = time
    }
}

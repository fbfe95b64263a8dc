/*
 * Exposes a screen's repository calls as LiveData results and keeps the screen's editable state.
 * Each fetch or save method starts a coroutine in the base scope with its exception handler, calls
 * the repository, and converts any thrown error into a RequestError or a fallback value. The
 * result is then sent with postValue, so observers get it on the main thread. Callers must set
 * category before adding or editing and selectedSpending before fetching by date. A category map
 * can also be flattened to strings and parsed back.
 */
package de.lanvivex.club.ui.screens.other_spending

import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.base.BaseViewModel
import app.sync.ManualRepository
import kotlinx.coroutines.launch
import app.model.Car
import app.model.ErrorMessage
import app.model.DalnoTix
import app.util.RequestError
import app.util.ApiResponse

class DalnoTixVM(private val dalnoTixUseCase: ManualRepository) : BaseViewModel() {

    /**
     * Lazy, so each LiveData is created on first access, either by its public getter or by the
     * coroutine that posts to it.
     */
    private val addResultLiveData by lazy { MutableLiveData<ApiResponse<*>>() }
    private val deleteResultLiveData by lazy { MutableLiveData<ApiResponse<*>>() }
    private val updateResultLiveData by lazy { MutableLiveData<ApiResponse<*>>() }
    private val detailsResultLiveData by lazy { MutableLiveData<ApiResponse<*>>() }
    private val timeResultLiveData by lazy { MutableLiveData<String?>() }
    private val saveResultLiveData by lazy { MutableLiveData<ApiResponse<*>>() }
    var spendingMap: HashMap<String, SpendingCategoryItem> = HashMap()

    var category: DalnoTix? = null
    var selectedSpending: Car? = null
    val addResult get() = addResultLiveData
    val updateResult get() = deleteResultLiveData
    val editResult get() = updateResultLiveData
    val detailsResult get() = detailsResultLiveData
    val timeResult get() = timeResultLiveData
    val saveResult get() = saveResultLiveData
    val spendingDetail get() = dalnoTixUseCase.getManualInfo()
    val categoryLabel get() = dalnoTixUseCase.getDistanceUnit()
    var mode: DalnoTixFragment.ScreenMode = DalnoTixFragment.ScreenMode.MODE_ADD_OTHER_SPENDING
    var filterText: String? = null
    /**
     * Starts at midnight until the screen sets it, and currentDateOrigin reads this value.
     */
    var selectedTime: String? = "00:00:00"

    /**
     * Offline mode stays on while the model is active and is turned off in onInactive, so the two
     * calls stay paired.
     */
    override fun onActive() {
        dalnoTixUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        dalnoTixUseCase.disableOfflineMode()
    }

    fun fetchTime() {
        scope.launch(exceptionHandler) {
            val response = try {
                dalnoTixUseCase.getManualTitle()
            } catch (tr: Throwable) {
                spendingDetail?.currencySymbol
            }
            timeResultLiveData.postValue(response)
        }
    }

    fun loadMainCar() {
        scope.launch(exceptionHandler) {
            val response = try {
                dalnoTixUseCase.getManualDetails()
            } catch (tr: Throwable) {
                RequestError(ErrorMessage(null, tr.message))
            }
            addResultLiveData.postValue(response)
        }
    }

    /**
     * The outcome is posted to the LiveData that updateResult exposes.
     */
    fun addDalnoTix() {
        scope.launch(exceptionHandler) {
            val response = try {
                // The non-null assertion throws inside the try, so a missing category reaches
                // observers as a RequestError instead of crashing.
                dalnoTixUseCase.searchManuals(category!!)
            } catch (tr: Throwable) {
                RequestError(ErrorMessage(null, tr.message))
            }
            deleteResultLiveData.postValue(response)
        }
    }

    fun editDalnoTix() {
        scope.launch(exceptionHandler) {
            val response = try {
                // Same precondition as add: a null category ends up as a RequestError.
                dalnoTixUseCase.loadFilteredManuals(category!!)
            } catch (tr: Throwable) {
                RequestError(ErrorMessage(null, tr.message))
            }
            updateResultLiveData.postValue(response)
        }
    }


    fun fetchManualForDate(type: Int, date: String) {
        scope.launch(exceptionHandler) {
            val response = try {
                // With no selected spending, the request goes out with server id 0.
                dalnoTixUseCase.fetchManualFile(selectedSpending?.serverId ?: 0L, type, date)
            } catch (tr: Throwable) {
                // Unlike the other calls, this error carries no message.
                RequestError(null)
            }
            detailsResultLiveData.postValue(response)
        }
    }

    // Each entry is encoded as "key~id|title"
    fun toStringArray(map: Map<String, SpendingCategoryItem>): Array<String> {
        // Indexes follow the map's iteration order, and an empty map gives an empty array.
        val array = Array(map.size) { "" }
        for ((index, spending) in map.entries.iterator().withIndex()) {
            val key = spending.key
            val id = spending.value.id
            val title = spending.value.title
            // For example, key "fuel" with id 7 and title "Gas" becomes "fuel~7|Gas".
            array[index] = "$key~$id|$title"
        }
        return array
    }

    /**
     * Reverses toStringArray, but the item's second field is not encoded and comes back as 0.
     */
    fun parseSpendingMap(array: Array<String>): HashMap<String, SpendingCategoryItem> {
        val hashMap = HashMap<String, SpendingCategoryItem>()
        array.forEach {
            // An entry without "~" or "|" throws, a title containing "|" is cut at its first "|",
            // and a duplicate key keeps the last entry.
            it.split("~").let { values ->
                values[1].let { id ->
                    hashMap[values[0]] = SpendingCategoryItem(id.split("|")[0].toLong(), 0L, id.split("|")[1])
                }
            }
        }
        return hashMap
    }

    /**
     * These eleven ids are exposed unchanged through reminderCategoryIds.
     */
    val categoryIds: Array<Long> = arrayOf(
        80000L, 80001L, 80004L, 80005L, 80006L, 80009L, 80010L, 80011L, 80012L, 80013L, 80016L
    )

    // The screen's names for the currency it shows, the stored category map and its checks.
    var currencyCode: String? = null

    val currentDateOrigin get() = selectedTime

    val reminderCategoryIds get() = categoryIds

    /**
     * These members forward directly to the methods above under the screen's names.
     */
    fun loadCurrency() = fetchTime()

    fun checkMileage(mileage: Int, date: String) = fetchManualForDate(mileage, date)

    fun categoriesToArray(map: Map<String, SpendingCategoryItem>) = toStringArray(map)

    fun categoriesFromArray(array: Array<String>) = parseSpendingMap(array)
}

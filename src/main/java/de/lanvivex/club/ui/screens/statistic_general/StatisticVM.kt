/*
 * Holds the state of the general statistics screen and runs its repository requests in coroutines,
 * each posting its outcome to its own LiveData. Every load method launches on the base class scope
 * with its exception handler, wraps one repository call in runCatching, and posts either the
 * returned ApiResponse or a RequestError carrying the throwable's message. loadText instead posts
 * the ISO string, or null after recording the failure in Crashlytics. Several properties are
 * aliases over shared backing fields, and onActive and onInactive switch the repository between
 * offline and remote sources.
 */
package de.lanvivex.club.ui.screens.statistic_general

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.lanvivex.club.ui.screens.base.BaseViewModel
import app.sync.DataSourceRepository
import kotlinx.coroutines.launch
import app.model.Car
import app.model.ErrorMessage
import app.model.GeneralStatistic
import app.model.Poll
import app.util.RequestError
import app.util.ApiResponse
import java.util.Calendar

class StatisticVM(private val statisticUseCase: DataSourceRepository) : BaseViewModel() {

    // текущая выбранная машина
    var period: Car? = null

    // данные для отображения статистики
    var summary: GeneralStatistic? = null

    /**
     * Backing field for units, so units is an empty string until something assigns selection.
     */
    var selection = ""
    var fromDate: String? = null
    var toDate: String? = null
    var detailed = false
    /**
     * Backing field for isZeroSpendingWarn, so both names read and write the same value.
     */
    var compact = false
    var sorted = false
    var selectedItem: Poll? = null

    /**
     * Alias of period: a write through either name is seen through both.
     */
    var car: Car?
        get() = period
        set(value) {
            period = value
        }

    /**
     * Alias of selectedItem, which setPoll also writes, so the last of the three writers wins.
     */
    var hostData: Poll?
        get() = selectedItem
        set(value) {
            selectedItem = value
        }

    var isDetailed: Boolean
        get() = detailed
        /**
         * The default setter name would be setDetailed, the same JVM signature as the setter of
         * detailed, so it is renamed for Java callers.
         */
        @JvmName("assignDetailed") set(value) {
            detailed = value
        }

    var isSorted: Boolean
        get() = sorted
        /**
         * Renamed for the same clash with the setter of sorted.
         */
        @JvmName("assignSorted") set(value) {
            sorted = value
        }

    var isZeroSpendingWarn: Boolean
        get() = compact
        set(value) {
            compact = value
        }

    /**
     * The currency the totals are shown in.
     */
    val units: String
        get() = selection

    fun setPoll(poll: Poll?) {
        selectedItem = poll
    }

    /**
     * Loads the statistics saved for the car, shown while the server can't be reached.
     */
    fun refresh() = loadStatistics()

    /**
     * Gives this wrapper a JVM name other than getScope, the getter name a Kotlin property called
     * scope compiles to.
     */
    @JvmName("scopeOfStatistic")
    private fun getScope() = scope

    @JvmName("exceptionHandlerOfStatistic")
    private fun getExceptionHandler() = exceptionHandler

    /**
     * Created on first access; posting works from any thread, and observers receive the value on
     * the main thread.
     */
    val textLiveData: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>()
    }

    val listLiveData: MutableLiveData<ApiResponse<*>?> by lazy {
        MutableLiveData<ApiResponse<*>?>()
    }

    val resultLiveData: MutableLiveData<ApiResponse<*>?> by lazy {
        MutableLiveData<ApiResponse<*>?>()
    }

    val detailLiveData: MutableLiveData<ApiResponse<*>?> by lazy {
        MutableLiveData<ApiResponse<*>?>()
    }

    /**
     * The same instance as detailLiveData, which loadSummaryData posts to.
     */
    val detailedLiveData get() = detailLiveData

    /**
     * The currency that loadText looks up.
     */
    val statisticData get() = textLiveData

    val summaryLiveData: MutableLiveData<ApiResponse<*>?> by lazy {
        MutableLiveData<ApiResponse<*>?>()
    }

    val chartLiveData: MutableLiveData<ApiResponse<*>?> by lazy {
        MutableLiveData<ApiResponse<*>?>()
    }

    val progressLiveData: MutableLiveData<ApiResponse<*>?> by lazy {
        MutableLiveData<ApiResponse<*>?>()
    }

    /**
     * Starts as null so observers can tell that neither onActive nor onInactive has run yet.
     */
    val flagLiveData: MutableLiveData<Boolean?> by lazy {
        MutableLiveData<Boolean?>(null)
    }

    /**
     * With no car selected, 0 is sent as the server id; the result goes to progressLiveData.
     */
    fun loadStatistics(){
        getScope().launch(getExceptionHandler()) {
            runCatching {
                statisticUseCase.fetchSince(period?.serverId ?: 0)
            }.onSuccess { result ->
                progressLiveData.postValue(result)
            }.onFailure { t ->
                progressLiveData.postValue(RequestError(ErrorMessage(null, t.message)))
            }
        }
    }

    /**
     * Posts to detailLiveData, not to summaryLiveData.
     */
    fun loadSummaryData() {
        getScope().launch(getExceptionHandler()) {
            runCatching {
                statisticUseCase.fetchLatest()
            }.onSuccess { result ->
                detailLiveData.postValue(result)
            }.onFailure { t ->
                detailLiveData.postValue(
                    RequestError(
                        ErrorMessage(
                            null,
                            t.message
                        )
                    )
                )
            }
        }
    }

    /**
     * from and to are passed through unchanged and may be null; the result goes to
     * summaryLiveData.
     */
    fun loadDetail(id: Long, from: String?, to: String?) {
        getScope().launch(getExceptionHandler()) {
            runCatching {
                statisticUseCase.fetchRange(id, from, to)
            }.onSuccess { result ->
                summaryLiveData.postValue(result)
            }.onFailure { t ->
                summaryLiveData.postValue(RequestError(ErrorMessage(null, t.message)))
            }
        }
    }

    fun loadList() {
        getScope().launch(getExceptionHandler()) {
            runCatching {
                statisticUseCase.fetchCount()
            }.onSuccess { result ->
                listLiveData.postValue(result)
            }.onFailure { t ->
                listLiveData.postValue(RequestError(ErrorMessage(null, t.message)))
            }
        }
    }

    fun loadChart(scheduleId: Long, km: Double?, mi: Double?, ho: Double?, sh: Double?, start: Long, end: Long) {
        getScope().launch(getExceptionHandler()) {
            runCatching {
                // The current time in epoch milliseconds, for example 1700000000000, is what is
                // passed in the timeZone argument.
                val timeZone = Calendar.getInstance().time.time
                statisticUseCase.syncStatistics(scheduleId, km, mi, ho, sh, start, end, timeZone)
            }.onSuccess { result ->
                chartLiveData.postValue(result)
            }.onFailure { t ->
                chartLiveData.postValue(RequestError(ErrorMessage(null, t.message)))
            }
        }
    }

    fun loadResult() {
        getScope().launch(getExceptionHandler()) {
            runCatching {
                statisticUseCase.fetchAll()
            }.onSuccess { result ->
                resultLiveData.postValue(result)
            }.onFailure { t ->
                resultLiveData.postValue(RequestError(ErrorMessage(null, t.message)))
            }
        }
    }

    fun loadText() {
        getScope().launch(getExceptionHandler()) {
            runCatching {
                statisticUseCase.getCurrentCountryIso()
            }.onSuccess { isoCode ->
                textLiveData.postValue(isoCode)
            }.onFailure { t ->
                FirebaseCrashlytics.getInstance().recordException(t)
                // Posting null on failure means observers receive a value whether or not the
                // lookup succeeded.
                textLiveData.postValue(null)
            }
        }
    }

    override fun onActive() {
        statisticUseCase.useOfflineSource()
        // postValue keeps only the latest pending value, so a quick onActive then onInactive may
        // reach observers as false alone.
        flagLiveData.postValue(true)
    }

    override fun onInactive() {
        statisticUseCase.useRemoteSource()
        flagLiveData.postValue(false)
    }
}

/*
 * Holds the state of a statistic detail screen and loads its data from the RemoteSourceRouter in
 * coroutines on the base class scope. Each load method reads the shared selection (statistic,
 * startDate, endDate, selectedPeriod) when it is called, calls one router method inside
 * runCatching and posts either the result or an error to its own LiveData. Screens observe those
 * LiveData values instead of receiving return values, so the selection must be set before a load
 * starts. Many properties and get/set functions are aliases over the same backing fields, so a
 * write through one name is seen through the other. onActive and onInactive switch the router
 * between offline and online mode.
 */
package de.lanvivex.club.ui.screens.statistic_particular

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.Country
import app.model.ErrorMessage
import app.model.FilterType
import app.model.ParticularStatistic
import app.model.ParticularStatisticParams
import app.model.SpendingType
import app.sync.RemoteSourceRouter
import app.util.ApiResponse
import app.util.RequestError
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The suppression covers the casts of router results to the typed ApiResponse values posted below.
 */
@Suppress("UNCHECKED_CAST")
class StatisticParticularVM(private val statisticParticularUseCase: RemoteSourceRouter) : BaseViewModel() {

    /**
     * Both read from the router on every call, with nothing cached here, and statisticFilters and
     * defaultName reuse them.
     */
    fun getStatisticFilters(): Country? = statisticParticularUseCase.getProfile()
    fun getDefaultName(): String = statisticParticularUseCase.getDistanceUnit()

    /**
     * Its serverId identifies the statistic in every request, and while it is null the requests
     * send 0.
     */
    var statistic: Car? = null
    /**
     * Each LiveData is created on first access, and the paged streams carry a list of rows paired
     * with a Boolean from the router.
     */
    val pageLive by lazy { MutableLiveData<ApiResponse<Pair<List<Any>, Boolean>>?>() }
    val overviewLive by lazy { MutableLiveData<Any?>() }
    val typeLive by lazy { MutableLiveData<ApiResponse<ParticularStatistic>?>() }
    val chartLive by lazy { MutableLiveData<ApiResponse<Pair<List<Any>, Boolean>>?>() }
    val summaryLive by lazy { MutableLiveData<ApiResponse<String?>?>() }
    val listLive by lazy { MutableLiveData<ApiResponse<Pair<List<Any>, Boolean>>?>() }
    val tableLive by lazy { MutableLiveData<ApiResponse<Pair<List<Any>, Boolean>>?>() }
    val titleLive by lazy { MutableLiveData<String?>() }

    /**
     * Sent unchanged with the paged and filtered requests, and null values are passed through as
     * null.
     */
    var startDate: String? = null
    var endDate: String? = null
    var zeroSpendingWarningClosed = false
    var localSearchQuery = ""

    /**
     * Its lowercased name, "week" or "month", is the period argument sent by loadFiltered.
     */
    var selectedPeriod = Period.MONTH
    var isPeriodExpanded = true

    /**
     * Page size used to turn an item offset into a 1-based page number.
     */
    val pagingLimit = 10
    /**
     * Backing list for items, which starts as an empty ArrayList.
     */
    var adapterItems: List<Any?> = ArrayList()
    var screenTitle = ""
    var selectedPeriodText = ""
    var nameText = ""
    var dateText = ""
    var type: SpendingType = SpendingType.DETAIL

    enum class Period {
        WEEK, MONTH
    }

    // The members below are the names the statistic screens read and write.
    val statisticFilters: Country?
        @JvmName("statisticFiltersValue") get() = getStatisticFilters()

    val defaultName: String
        @JvmName("defaultNameValue") get() = getDefaultName()

    /**
     * This alias and the three below share storage with localSearchQuery, selectedPeriod,
     * zeroSpendingWarningClosed and isPeriodExpanded.
     */
    var searchQuery: String
        get() = localSearchQuery
        set(value) {
            localSearchQuery = value
        }

    var period: Period
        get() = selectedPeriod
        set(value) {
            selectedPeriod = value
        }

    var isWarningClosed: Boolean
        get() = zeroSpendingWarningClosed
        set(value) {
            zeroSpendingWarningClosed = value
        }

    var isExpanded: Boolean
        get() = isPeriodExpanded
        set(value) {
            isPeriodExpanded = value
        }

    /**
     * The parameter rows of the shown statistic, which the oil screen extends with the overfill.
     */
    @Suppress("UNCHECKED_CAST")
    var items: MutableList<ParticularStatisticParams>
        get() = adapterItems as MutableList<ParticularStatisticParams>
        set(value) {
            // The list is stored as given, so later changes made to it through items show up in
            // adapterItems.
            adapterItems = value
        }

    // The labels sent with the expense detail events.
    val rangeLabel: String
        get() = dateText

    val subtitle: String
        get() = nameText

    /**
     * These label getters and setters read and write selectedPeriodText, screenTitle, nameText and
     * dateText.
     */
    fun getPeriodLabel(): String = selectedPeriodText

    fun getValueLabel(): String = screenTitle

    fun setSubtitle(value: String) { nameText = value }

    fun setPeriodLabel(value: String) { selectedPeriodText = value }

    fun setRangeLabel(value: String) { dateText = value }

    fun setValueLabel(value: String) { screenTitle = value }

    /**
     * Renamed for the JVM so it does not clash with the generated getter of titleLive, and the
     * overview, date and type accessors follow the same pattern.
     */
    @JvmName("titleLiveData")
    fun getTitleLive() = titleLive

    @JvmName("overviewLiveData")
    fun getOverviewLive() = overviewLive

    @JvmName("startDateValue")
    fun getStartDate(): String? = startDate

    @JvmName("assignStartDate")
    fun setStartDate(date: String?) {
        startDate = date
    }

    @JvmName("endDateValue")
    fun getEndDate(): String? = endDate

    @JvmName("assignEndDate")
    fun setEndDate(date: String?) {
        endDate = date
    }

    @JvmName("assignType")
    fun setType(spendingType: SpendingType) {
        type = spendingType
    }

    /**
     * loadData, loadType and selectType all run loadFiltered, and selectType passes the type held
     * by the FilterType.
     */
    fun loadData(spendingType: SpendingType) = loadFiltered(spendingType)

    fun loadType(spendingType: SpendingType) = loadFiltered(spendingType)

    fun selectType(filterType: FilterType) = loadFiltered(filterType.type)

    /**
     * The position is passed on as an item offset, so position 15 requests page 15 / 10 + 1 = 2.
     */
    fun selectPosition(position: Int) = loadList(position)

    // The paging methods take an item offset and request the matching 1-based page.
    fun loadPage(page: Int = 0) {
        // For example, offset 0 requests page 1 and offset 25 requests page 3. An exception from
        // the fetch becomes a RequestError that carries only its message. A throw inside
        // onSuccess, such as a failed cast, happens outside runCatching and goes to
        // exceptionHandler.
        scope.launch(exceptionHandler) {
            runCatching {
                statisticParticularUseCase.fetchRemoteItems(
                    statistic?.serverId ?: 0,
                    startDate,
                    endDate,
                    page / pagingLimit + 1
                )
            }.onSuccess { pageLive.postValue(it as ApiResponse<Pair<List<Any>, Boolean>>) }
                .onFailure { pageLive.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun loadOverview() {
        scope.launch(exceptionHandler) {
            // The result is posted untyped, so overviewLive holds either the router's value or a
            // RequestError.
            runCatching { statisticParticularUseCase.fetchAllCategories() }
                .onSuccess { overviewLive.postValue(it) }
                .onFailure { overviewLive.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun loadChart(page: Int = 0) {
        scope.launch(exceptionHandler) {
            runCatching {
                // Same offset-to-page mapping as loadPage, with results going to chartLive.
                statisticParticularUseCase.fetchSpendingPage(
                    statistic?.serverId ?: 0,
                    startDate,
                    endDate,
                    page / pagingLimit + 1
                )
            }
                .onSuccess { chartLive.postValue(it as ApiResponse<Pair<List<Any>, Boolean>>) }
                .onFailure { chartLive.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun loadTable(page: Int = 0) {
        scope.launch(exceptionHandler) {
            runCatching {
                // Same offset-to-page mapping as loadPage, with results going to tableLive.
                statisticParticularUseCase.fetchHistory(
                    statistic?.serverId ?: 0,
                    startDate,
                    endDate,
                    page / pagingLimit + 1
                )
            }
                .onSuccess { tableLive.postValue(it as ApiResponse<Pair<List<Any>, Boolean>>) }
                .onFailure { tableLive.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    /**
     * Unlike the paged loads, this sends the spending type and the period name but no page number.
     */
    fun loadFiltered(type: SpendingType) {
        scope.launch(exceptionHandler) {
            runCatching {
                statisticParticularUseCase.fetchFiltered(
                    type,
                    statistic?.serverId ?: 0,
                    selectedPeriod.name.lowercase(),
                    startDate,
                    endDate
                )
            }
                .onSuccess { typeLive.postValue(it as ApiResponse<ParticularStatistic>) }
                .onFailure { typeLive.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun loadTitle() {
        scope.launch(exceptionHandler) {
            // On failure this posts null rather than a RequestError.
            runCatching { statisticParticularUseCase.getPreferredLanguage() }
                .onSuccess { titleLive.postValue(it) }
                .onFailure { titleLive.postValue(null) }
        }
    }

    fun loadSummary() {
        scope.launch(exceptionHandler) {
            // Needs only the statistic id and ignores the date range.
            runCatching { statisticParticularUseCase.fetchRates(statistic?.serverId ?: 0) }
                .onSuccess { summaryLive.postValue(it as ApiResponse<String?>) }
                .onFailure { summaryLive.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    fun loadList(page: Int = 0) {
        scope.launch(exceptionHandler) {
            runCatching {
                // Same offset-to-page mapping as loadPage, with results going to listLive.
                statisticParticularUseCase.fetchRecords(
                    statistic?.serverId ?: 0,
                    startDate,
                    endDate,
                    page / pagingLimit + 1
                )
            }
                .onSuccess { listLive.postValue(it as ApiResponse<Pair<List<Any>, Boolean>>) }
                .onFailure { listLive.postValue(RequestError(ErrorMessage(null, it.message))) }
        }
    }

    override fun onActive() {
        // When the view model becomes active the router is put into offline mode, and onInactive
        // switches it back to online mode.
        statisticParticularUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        statisticParticularUseCase.enableOnlineMode()
    }
}

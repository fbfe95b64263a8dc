/*
 * Keeps the dashboard's state and runs its requests through the use case, each in a coroutine
 * launched on scope with exceptionHandler. Every request is wrapped in runCatching. A success is
 * posted as returned to one of the LiveData streams, and a failure is usually posted as a
 * RequestError that carries the throwable's message. The second half of the class gives the
 * dashboard its own names for the same fields, streams and requests, so two names can reach one
 * value, for example getCarResult and resultLive. Creating the model starts loading the active
 * user at once.
 */
package de.lanvivex.club.ui.screens.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.screens.base.BaseViewModel
import de.lanvivex.club.ui.screens.master.MasterEventBus
import kotlinx.coroutines.launch
import app.model.Car
import app.model.ErrorMessage
import app.model.NotificationData
import app.model.User as LocalUser
import app.model.Poll
import app.sync.DashboardViewModel
import app.util.RequestError
import app.util.ApiResponse
import app.util.Success

/**
 * Every request and stored setting goes through mainUseCase; the class itself only routes results.
 */
class MainVM(private val mainUseCase: DashboardViewModel) : BaseViewModel() {

    /**
     * loadSelectedCar asserts this is non-null. When it is null, the NullPointerException is
     * thrown inside runCatching and posted to reservationLive as a RequestError. updatePosition
     * uses 0L in place of a missing car.
     */
    var selectedCar: Car? = null
    /**
     * Set only by loadActiveUser on success, so it stays null until the first load finishes.
     */
    var activeTrip: LocalUser? = null
    /**
     * Set only by loadInitialCars to the first car of a non-empty Success.
     */
    var pendingCar: Car? = null
    var filterData: Poll? = null

    /**
     * position stores the unread messages count and count stores the unread notifications count.
     * updatePosition's parameter of the same name shadows position and leaves this field
     * unchanged.
     */
    var position = 0
    var count = 0
    var items: List<Any> = arrayListOf()
        private set
    /**
     * These four fields store the parts, fuel, other and oil expense names.
     */
    var title = ""
    var subtitle = ""
    var message = ""
    var hint = ""

    /**
     * Each stream is created on first access. A stream built with null already holds a value, so a
     * new observer gets null before any response arrives.
     */
    val carsLive by lazy {
        MutableLiveData<ApiResponse<*>?>(null)
    }
    val sideLive by lazy { MutableLiveData<ApiResponse<*>?>(null) }
    val resultLive by lazy { MutableLiveData<ApiResponse<*>?>(null) }
    /**
     * Unlike the other streams, filterLive starts with no value, so its observers get nothing
     * until the first post.
     */
    val filterLive by lazy { MutableLiveData<ApiResponse<*>>() }
    val reservationLive by lazy { MutableLiveData<ApiResponse<*>?>(null) }
    val rideLive by lazy { MutableLiveData<ApiResponse<*>?>(null) }
    val tripsLive by lazy { MutableLiveData<ApiResponse<*>?>(null) }

    val eventBus
        get() = MasterEventBus.get()

    val statusText: String
        get() = mainUseCase.getDistanceUnit()

    /**
     * The getter calls observeItem again on every read, using 0L until the active user is loaded.
     */
    val issueLiveData: LiveData<*>
        get() = mainUseCase.observeItem(activeTrip?.serverId ?: 0L)

    fun loadCars() {
        scope.launch(exceptionHandler) {
            val result = runCatching {
                mainUseCase.loadAll()
            }
            if (result.isSuccess) {
                // postValue hands the value to the main thread. If several values are posted
                // before it runs, observers may see only the last one.
                resultLive.postValue(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                resultLive.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    fun loadSelectedCar() {
        scope.launch(exceptionHandler) {
            val result = runCatching {
                // The null assertion runs inside runCatching, so a missing car ends up as an error
                // on reservationLive rather than crashing.
                mainUseCase.searchItems(selectedCar!!)
            }
            if (result.isSuccess) {
                reservationLive.postValue(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                reservationLive.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    /**
     * loadSpendingHistory forwards its offset here, so fetchPage gets it as page. For example, an
     * offset of 20 asks for page 20 of the shown car.
     */
    fun updatePosition(position: Int) {
        scope.launch(exceptionHandler) {
            val result = runCatching {
                mainUseCase.fetchPage(
                    selectedCar?.serverId ?: 0L,
                    page = position
                )
            }
            if (result.isSuccess) {
                rideLive.postValue(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                rideLive.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    /**
     * Runs before the properties declared below it are initialised; the launched coroutine touches
     * none of them.
     */
    init {
        loadActiveUser()
    }

    private val messageLive = MutableLiveData<Any>()

    fun loadActiveUser() {
        scope.launch(exceptionHandler) {
            val result = runCatching {
                mainUseCase.loadSummary()
            }
            // A failure is dropped without a post, and activeTrip keeps its earlier value.
            if (result.isSuccess) {
                activeTrip = result.getOrThrow()
            }
        }
    }

    fun isAvailable(): Boolean {
        return mainUseCase.isSyncEnabled()
    }

    fun isBusy(): Boolean {
        return mainUseCase.isStale()
    }

    fun clearSession() {
        mainUseCase.setOnboardingDone()
    }

    /**
     * updateMillage passes the mileage in as position, so fetchDashboardPage receives the odometer
     * value.
     */
    fun selectCar(
        position: Int,
        car: Car,
        useSide: Boolean,
    ) {
        scope.launch(exceptionHandler) {
            val result = runCatching {
                mainUseCase.fetchDashboardPage(car, position)
            }
            // Side requests for a non-main car go to sideLive and report no errors.
            if (result.isSuccess) {
                val response = result.getOrThrow()
                // isMain is compared to true, so a null counts as not main. For example, useSide
                // true with isMain null posts to sideLive, while useSide false always posts to
                // carsLive.
                if (!useSide || car.isMain == true) {
                    carsLive.postValue(response)
                } else {
                    sideLive.postValue(response)
                }
            }
            result.exceptionOrNull()?.let {
                if (!useSide || car.isMain == true) {
                    carsLive.postValue(RequestError(ErrorMessage(null, it.message)))
                }
            }
        }
    }

    override fun onActive() {
        mainUseCase.enableOfflineMode()
    }

    override fun onInactive() {
        mainUseCase.disableOfflineMode()
    }

    fun loadInitialCars() {
        scope.launch(exceptionHandler) {
            val result = runCatching {
                // Failures, non-Success responses and empty lists all leave pendingCar unchanged.
                mainUseCase.loadStaleItems()
            }
            if (result.isSuccess) {
                val response = result.getOrThrow()
                if (response is Success) {
                    val cars = response.data
                    if (cars.isNotEmpty()) {
                        pendingCar = cars[0]
                    }
                }
            }
        }
    }

    fun loadNotifications() {
        scope.launch(exceptionHandler) {
            val result = runCatching {
                mainUseCase.loadBadgeCount()
            }
            if (result.isSuccess) {
                filterLive.postValue(result.getOrThrow())
            }
            if (result.exceptionOrNull() != null) {
                // This error carries no message, unlike the other requests.
                filterLive.postValue(RequestError(null))
            }
        }
    }

    fun loadById(id: Long) {
        scope.launch(exceptionHandler) {
            val result = runCatching {
                mainUseCase.fetchItem(id)
            }
            if (result.isSuccess) {
                // This shares resultLive with loadCars, so whichever of loadCar and loadCurrentCar
                // finishes last decides what observers see.
                resultLive.postValue(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                resultLive.postValue(RequestError(ErrorMessage(null, it.message)))
            }
        }
    }

    // The dashboard's names for the state and streams above.
    private var pendingNotification: NotificationData? = null

    private val reminderChangesLive by lazy { MutableLiveData<ApiResponse<*>?>(null) }

    /**
     * The car shown, from loadCar or loadCurrentCar.
     */
    fun getCarResult() = resultLive

    /**
     * A mileage saved for the shown car or the main car; errors come here too.
     */
    fun getMillageUpdateResult() = carsLive

    /**
     * A mileage saved for another car from the notification's mileage dialog.
     */
    fun getMillageSavedResult() = sideLive

    /**
     * A cast to a generic type is not checked at run time. A response of another shape fails only
     * where an observer reads its data.
     */
    @Suppress("UNCHECKED_CAST")
    fun getRemindersResult() = reservationLive as MutableLiveData<ApiResponse<List<app.model.Reminder2>>?>

    fun getReminderChangesResult() = reminderChangesLive

    @Suppress("UNCHECKED_CAST")
    fun getSpendingHistoryResult() = rideLive as MutableLiveData<ApiResponse<Pair<app.model.SpendingHistory?, Boolean>>?>

    fun getNotificationsCountResult() = filterLive

    fun getUnreadStateResult() = tripsLive

    /**
     * Each change of the stored notifications, as a Success.
     */
    @Suppress("UNCHECKED_CAST")
    fun getNewNotificationsResult() = issueLiveData as LiveData<ApiResponse<*>>

    fun getCurrentCar(): Car? = selectedCar

    fun setCurrentCar(car: Car) {
        selectedCar = car
    }

    fun getUser(): LocalUser? = activeTrip

    /**
     * The dashboard-named methods from here on forward to the members above and add no logic of
     * their own.
     */
    fun loadUser() = loadActiveUser()

    /**
     * A car whose mileage the user is asked to update when the dashboard opens.
     */
    fun getCarToUpdateMillage(): Car? = pendingCar

    fun getPendingNotification(): NotificationData? = pendingNotification

    fun setPendingNotification(notification: NotificationData?) {
        pendingNotification = notification
    }

    fun getDistanceUnits(): String = statusText

    /**
     * The list is reinterpreted without checking its elements. It holds nothing unless items is
     * assigned.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMillageHistory() = items as List<app.model.DraveFen>

    /**
     * Reports the use case's isSyncEnabled flag.
     */
    fun isReturningUser(): Boolean = isAvailable()

    /**
     * Reports the use case's isStale flag. markPopupShown below calls setOnboardingDone.
     */
    fun isPopupShown(): Boolean = isBusy()

    fun markPopupShown() = clearSession()

    /**
     * These counts are held only in this model and change only through their setters.
     */
    fun getUnreadNotificationsCount(): Int = count

    fun setUnreadNotificationsCount(value: Int) {
        count = value
    }

    fun getUnreadMessagesCount(): Int = position

    fun setUnreadMessagesCount(value: Int) {
        position = value
    }

    // Expense type names, sent as labels with the expense detail events.
    fun getPartsExpenseName(): String = title

    fun setPartsExpenseName(name: String) {
        title = name
    }

    fun getFuelExpenseName(): String = subtitle

    fun setFuelExpenseName(name: String) {
        subtitle = name
    }

    fun getOtherExpenseName(): String = message

    fun setOtherExpenseName(name: String) {
        message = name
    }

    fun getOilExpenseName(): String = hint

    fun setOilExpenseName(name: String) {
        hint = name
    }

    fun loadCar(carId: Long) = loadById(carId)

    fun loadCurrentCar() = loadCars()

    fun loadNotificationsCount() = loadNotifications()

    /**
     * The next page of the shown car's spendings; offset is the number already loaded.
     */
    fun loadSpendingHistory(offset: Int) = updatePosition(offset)

    /**
     * Reloads the shown car's reminders.
     */
    fun refreshDashboard() = loadSelectedCar()

    /**
     * Saves the odometer value for car; isSelected tells a car picked in the mileage dialog from
     * the shown one.
     */
    fun updateMillage(mileage: Int, car: Car, isSelected: Boolean) = selectCar(mileage, car, isSelected)
}

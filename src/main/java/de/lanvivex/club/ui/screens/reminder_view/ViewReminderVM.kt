/*
 * Holds a reminder being viewed or edited and runs use-case calls for it on the view model's
 * scope, posting each outcome to a LiveData that observers watch. Each launched call is wrapped in
 * runCatching. On success it posts the use case's response, cast to the field's type. On failure
 * it posts a RequestError carrying the exception message. The period and reminder loads pass
 * isEnabled along, so setEnabled should be called before them.
 */
package de.lanvivex.club.ui.screens.reminder_view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.model.Car
import app.model.ErrorMessage
import app.model.Level
import app.model.Reminder
import app.model.ReminderType
import app.sync.ViewReminderUseCase
import app.util.ApiResponse
import app.util.RequestError

import de.lanvivex.club.ui.models.Period
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.base.BaseViewModel

import extensions.toLiveData

import kotlinx.coroutines.launch

/**
 * Covers the unchecked casts of use-case responses to typed ApiResponse values in the onSuccess
 * handlers.
 */
@Suppress("UNCHECKED_CAST")
class ViewReminderVM(
    private val useCase: ViewReminderUseCase
) : BaseViewModel() {

    /**
     * Returns whatever useCase.getDistanceUnit() gives, read afresh on every access rather than
     * cached.
     */
    val reminderTitle: String
        get() = useCase.getDistanceUnit()

    /**
     * These LiveData fields are created lazily on first access, and each one receives the outcome
     * of a single load or write method below.
     */
    val periodResult by lazy { MutableLiveData<ApiResponse<Car>>() }

    val updateResult by lazy { MutableLiveData<ApiResponse<Boolean>>() }

    val reminderResult by lazy { MutableLiveData<ApiResponse<Reminder>>() }

    /**
     * Typed Any because it receives either the raw updateSpending response, uncast, or a
     * RequestError.
     */
    val saveResult by lazy { MutableLiveData<Any>() }

    val createResult by lazy { MutableLiveData<ApiResponse<Boolean>>() }

    // Empty custom reminder used until one is loaded or filled in
    var reminder = Reminder(
        id = 0L,
        type = ReminderType.CUSTOM,
        categoryId = 0L,
        subcategoryId = 0L,
        carId = 0L,
        isRepeat = false,
        distanceInterval = 0,
        mileage = 0,
        created = 0L,
        odometerData = 0,
        periodId = 0L,
        notes = null,
        priority = Level.LOW,
        custom = "",
        completed = false,
        expired = false,
        photos = ArrayList()
    )

    /**
     * Read inside the coroutines launched by loadPeriodReminder and loadReminder, so its value
     * when the coroutine runs is the one passed on.
     */
    var isEnabled: Boolean = false

    /**
     * The JVM name avoids a clash with the setter setEnabled that Kotlin generates for the
     * isEnabled property.
     */
    @JvmName("assignEnabled")
    fun setEnabled(value: Boolean) {
        isEnabled = value
    }

    /**
     * The JVM name avoids a clash with the getter getReminderTitle generated for the reminderTitle
     * property.
     */
    @JvmName("distanceUnit")
    fun getReminderTitle(): String = reminderTitle

    /**
     * Re-queried from the use case on each access, so findPeriodById searches the current saved
     * list.
     */
    private val periods get() = useCase.getSavedFiles()

    fun getCategoryById(categoryId: Long): SpendingCategoryItem? {
        return useCase.findCategoryByValue(categoryId)
    }

    fun getCategoryLiveData(id: Long): LiveData<ApiResponse<List<app.model.File>>> = useCase.observeItem(id).toLiveData()

    var selection: Car? = null

    /**
     * Sends the current reminder field as it stands at the moment the coroutine runs.
     */
    fun createReminder() {
        scope.launch {
            runCatching {
                useCase.addSpending(reminder)
            }.onSuccess { response ->
                createResult.postValue(response as ApiResponse<Boolean>)
            }.onFailure { error ->
                createResult.postValue(RequestError(ErrorMessage(null, error.message)))
            }
        }
    }

    fun saveReminder() {
        // Unlike createReminder, this launch also passes exceptionHandler.
        scope.launch(exceptionHandler) {
            runCatching {
                useCase.updateSpending(reminder)
            }.onSuccess { response ->
                saveResult.postValue(response)
            }.onFailure { error ->
                saveResult.postValue(RequestError(ErrorMessage(null, error.message)))
            }
        }
    }

    /**
     * Linear search that returns null when no period has the id, including when the list is empty.
     */
    fun findPeriodById(id: Long): Period? {
        return periods.firstOrNull {
            it.id == id
        }
    }

    fun getCategoryByIds(categoryId: Long, periodId: Long): SpendingCategoryItem? {
        return useCase.findCategoryByKey(categoryId, periodId)
    }

    fun loadCategories() {
        scope.launch(exceptionHandler) {
            runCatching {
                useCase.fetchAll()
            }.onSuccess { response ->
                updateResult.postValue(response as ApiResponse<Boolean>)
            }.onFailure { error ->
                updateResult.postValue(RequestError(ErrorMessage(null, error.message)))
            }
        }
    }

    fun loadPeriodReminder(periodId: Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                useCase.fetchCategory(periodId, isEnabled)
            }.onSuccess { response ->
                periodResult.postValue(response as ApiResponse<Car>)
            }.onFailure { error ->
                periodResult.postValue(RequestError(ErrorMessage(null, error.message)))
            }
        }
    }

    fun getCategoryByPeriod(periodId: Long): SpendingCategoryItem? {
        return useCase.findCategoryById(periodId)
    }

    fun loadReminder(id: Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                useCase.fetchCategoryRemote(id, isEnabled)
            }.onSuccess { response ->
                reminderResult.postValue(response as ApiResponse<Reminder>)
            }.onFailure { error ->
                reminderResult.postValue(RequestError(ErrorMessage(null, error.message)))
            }
        }
    }

    /**
     * Turns the use case's remote mode on while active and, in onInactive, off again.
     */
    override fun onActive() {
        useCase.enableRemote()
    }

    override fun onInactive() {
        useCase.disableRemote()
    }
}

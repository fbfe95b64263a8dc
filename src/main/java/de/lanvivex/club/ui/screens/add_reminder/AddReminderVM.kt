/*
 * Holds the state of the add or edit reminder form and runs its load, save, update and delete
 * calls through AddReminderUseCase. The form's values live in plain mutable fields that get/set
 * methods expose under the names the screen uses. The reminder field is the object that save,
 * update and delete send. Each async method launches on scope with exceptionHandler and wraps the
 * use-case call in runCatching. It then posts either the cast result or a RequestError built from
 * the exception to its own LiveData.
 */
package de.lanvivex.club.ui.screens.add_reminder

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.model.Level
import app.model.Reminder
import app.model.ReminderType
import app.sync.AddReminderUseCase
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.ui.models.Period
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class AddReminderVM(private val addReminderUseCase: AddReminderUseCase) : BaseViewModel() {

    var title: String? = null
    var description: String? = null

    var recurring: Boolean = false

    var chosenCategory: SpendingCategoryItem? = null

    var primaryCategory: SpendingCategoryItem? = null
    var secondaryCategory: SpendingCategoryItem? = null
    var tertiaryCategory: SpendingCategoryItem? = null

    /**
     * Backs getCar and setCar, so the screen reaches the car only under that name.
     */
    var selectedPeriod: Car? = null
    var repeatType: ReminderType = ReminderType.CUSTOM

    /**
     * Starts at 0L rather than null, so getPreviousPeriodId returns 0 until setPreviousPeriodId
     * stores another value.
     */
    var selectedTime: Long? = 0L

    var priority: Level = Level.MEDIUM

    var note: String? = null

    /**
     * A getter, so each read, including each findPeriodById call, asks the use case again rather
     * than reusing a cached list.
     */
    val periods get() = addReminderUseCase.getPeriods()

    val defaultTitle get() = addReminderUseCase.getDistanceUnit()

    /**
     * Backs getOdometer and setOdometer; dayValue below likewise backs getDistance and
     * setDistance.
     */
    var monthValue: Int? = null

    var dayValue: Int? = null

    var mode: AddReminderFragment.ReminderMode = AddReminderFragment.ReminderMode.MODE_ADD_REMINDER

    // The second and thirteenth constructor arguments keep their defaults
    var reminder = Reminder(
        id = 0L,
        type = ReminderType.CUSTOM,
        categoryId = 0L,
        subcategoryId = 0L,
        carId = 0L,
        isRepeat = false,
        mileage = 0,
        created = 0L,
        distanceInterval = 0,
        odometerData = 0,
        periodId = 0L,
        notes = null,
        priority = Level.LOW,
        date = null,
        completed = false,
        expired = false,
        photos = ArrayList()
    )

    val saveLiveData: MutableLiveData<ApiResponse<Reminder>> by lazy { MutableLiveData() }

    /**
     * Typed Any because loadPeriod posts the raw refreshSpending result on success and a
     * RequestError on failure.
     */
    val periodLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }

    val loadLiveData: MutableLiveData<ApiResponse<Car>> by lazy { MutableLiveData() }

    /**
     * Shared by updateReminder and deleteReminder, so both outcomes arrive on one stream and
     * cannot be told apart by the LiveData alone.
     */
    val updateLiveData: MutableLiveData<ApiResponse<Boolean>> by lazy { MutableLiveData() }

    /**
     * The selected car for a new reminder.
     */
    val carLiveData: MutableLiveData<ApiResponse<Car>> by lazy { MutableLiveData() }

    // The form's state under the names the add-reminder screen reads and writes.
    fun getCar(): Car? = selectedPeriod

    fun setCar(car: Car?) {
        selectedPeriod = car
    }

    @JvmName("titleValue")
    fun getTitle(): String? = title

    @JvmName("assignTitle")
    fun setTitle(value: String?) {
        title = value
    }

    /**
     * The date the reminder is due, as the form shows it.
     */
    fun getDate(): String? = description

    /**
     * Writes description, the field getDate reads, so the date and description are one value.
     */
    fun setDate(value: String?) {
        description = value
    }

    /**
     * The due date before an edit, to tell whether the notification must be rescheduled.
     */
    fun getPreviousDate(): String? = note

    fun setPreviousDate(value: String?) {
        note = value
    }

    fun getPreviousPeriodId(): Long? = selectedTime

    fun setPreviousPeriodId(value: Long?) {
        selectedTime = value
    }

    fun getOdometer(): Int? = monthValue

    fun setOdometer(value: Int?) {
        monthValue = value
    }

    fun getDistance(): Int? = dayValue

    fun setDistance(value: Int?) {
        dayValue = value
    }

    fun getPeriodItem(): SpendingCategoryItem? = chosenCategory

    fun setPeriodItem(item: SpendingCategoryItem?) {
        chosenCategory = item
    }

    /**
     * Backed by recurring, so setting the info flag also changes recurring.
     */
    fun isInfoShowed(): Boolean = recurring

    fun setInfoShowed(value: Boolean) {
        recurring = value
    }

    @JvmName("primaryCategoryValue")
    fun getPrimaryCategory(): SpendingCategoryItem? = primaryCategory

    @JvmName("assignPrimaryCategory")
    fun setPrimaryCategory(item: SpendingCategoryItem?) {
        primaryCategory = item
    }

    @JvmName("secondaryCategoryValue")
    fun getSecondaryCategory(): SpendingCategoryItem? = secondaryCategory

    @JvmName("assignSecondaryCategory")
    fun setSecondaryCategory(item: SpendingCategoryItem?) {
        secondaryCategory = item
    }

    @JvmName("tertiaryCategoryValue")
    fun getTertiaryCategory(): SpendingCategoryItem? = tertiaryCategory

    @JvmName("assignTertiaryCategory")
    fun setTertiaryCategory(item: SpendingCategoryItem?) {
        tertiaryCategory = item
    }

    @JvmName("repeatTypeValue")
    fun getRepeatType(): ReminderType = repeatType

    @JvmName("assignRepeatType")
    fun setRepeatType(type: ReminderType) {
        repeatType = type
    }

    @JvmName("priorityValue")
    fun getPriority(): Level = priority

    @JvmName("assignPriority")
    fun setPriority(level: Level) {
        priority = level
    }

    @JvmName("modeValue")
    fun getMode(): AddReminderFragment.ReminderMode = mode

    @JvmName("assignMode")
    fun setMode(value: AddReminderFragment.ReminderMode) {
        mode = value
    }

    @JvmName("reminderValue")
    fun getReminder(): Reminder = reminder

    @JvmName("assignReminder")
    fun setReminder(value: Reminder) {
        reminder = value
    }

    /**
     * Reads defaultTitle, which calls getDistanceUnit on every access.
     */
    fun getDistanceSuffix(): String = defaultTitle

    /**
     * Both are aliases: the first goes through findCategoryByCode to findCategoryById, and the
     * second goes through getCategoryById to findCategoryByValue.
     */
    fun getDetailCategoryById(id: Long) = findCategoryByCode(id)

    fun getOtherCategoryById(id: Long) = getCategoryById(id)

    /**
     * Loads the selected car for a new reminder into carLiveData.
     */
    fun initNewReminder() {
        scope.launch(exceptionHandler) {
            runCatching {
                addReminderUseCase.refreshCategories()
            }.onSuccess {
                // The cast checks only that the result is an ApiResponse, since the type argument
                // is erased. Any other result throws here, outside runCatching, so the exception
                // reaches exceptionHandler and nothing is posted to carLiveData.
                @Suppress("UNCHECKED_CAST")
                carLiveData.postValue(it as ApiResponse<Car>)
            }.onFailure {
                // The message is the throwable's toString, that is, its class name followed by its
                // message.
                carLiveData.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    /**
     * Refreshes the edited reminder from its source, then posts the selected car to loadLiveData,
     * which the form is filled from.
     */
    fun loadReminder(id: Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                val loaded = addReminderUseCase.refreshSpending(id)
                // Only a Success carrying a Reminder replaces the edited reminder; any other
                // response leaves it unchanged, and the car is still loaded.
                if (loaded is Success<*> && loaded.data is Reminder) {
                    reminder = loaded.data as Reminder
                }
                // This call's result, not the reminder, becomes the runCatching value, so
                // loadLiveData receives the car response; a throw from refreshSpending skips this
                // call and a RequestError is posted instead.
                addReminderUseCase.refreshCategories()
            }.onSuccess {
                loadLiveData.postValue(it as ApiResponse<Car>)
            }.onFailure {
                loadLiveData.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    fun getCategoryById(id: Long) = addReminderUseCase.findCategoryByValue(id)

    fun getPeriodById(id: Long) = addReminderUseCase.findPeriodById(id)

    /**
     * Searches the periods list locally, while getPeriodById above asks the use case.
     */
    fun findPeriodById(id: Long) = periods.find { it.id == id }

    fun findCategoryByCode(id: Long) = addReminderUseCase.findCategoryById(id)

    fun findCategoryBetween(first: Long, secondary: Long) = addReminderUseCase.findCategoryByIdAndParent(first, secondary)

    fun saveReminder() {
        scope.launch(exceptionHandler) {
            runCatching {
                // Sends the reminder field as it stands; none of the separate form fields are
                // copied into it here, so they reach storage only through what setReminder or
                // loadReminder put there.
                addReminderUseCase.saveSpending(reminder)
            }.onSuccess {
                saveLiveData.postValue(it as ApiResponse<Reminder>)
            }.onFailure {
                saveLiveData.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    fun updateReminder() {
        scope.launch(exceptionHandler) {
            runCatching {
                addReminderUseCase.updateSpending(reminder)
            }.onSuccess {
                updateLiveData.postValue(it as ApiResponse<Boolean>)
            }.onFailure {
                updateLiveData.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    fun deleteReminder() {
        scope.launch(exceptionHandler) {
            runCatching {
                // Goes through the use case's source rather than a use-case method, and reports on
                // updateLiveData like updateReminder.
                addReminderUseCase.getSource().cancelReminder(reminder)
            }.onSuccess {
                updateLiveData.postValue(it as ApiResponse<Boolean>)
            }.onFailure {
                updateLiveData.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    fun loadPeriod(id: Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                // Same call as the first step of loadReminder, but the result is only posted and
                // reminder is not replaced.
                addReminderUseCase.refreshSpending(id)
            }.onSuccess {
                periodLiveData.postValue(it)
            }.onFailure {
                periodLiveData.postValue(RequestError(ErrorMessage(null, it.toString())))
            }
        }
    }

    override fun onActive() {
        addReminderUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        addReminderUseCase.disableRemoteSource()
    }
}

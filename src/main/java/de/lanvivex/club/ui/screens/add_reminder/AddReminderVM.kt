package de.lanvivex.club.ui.screens.add_reminder

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.ErrorMessage
import app.model.Level
import app.model.Reminder
import app.model.ReminderType
import app.sync.AddReminderUseCase
import app.util.RequestError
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

    var selectedPeriod: Car? = null
    var repeatType: ReminderType = ReminderType.CUSTOM

    /**
     * Starts at 0L rather than null, although null is still allowed later.
     */
    var selectedTime: Long? = 0L

    var priority: Level = Level.MEDIUM

    var note: String? = null

    /**
     * A getter, so each read goes back to the use case instead of keeping a snapshot.
     */
    val periods get() = addReminderUseCase.getPeriods()

    val defaultTitle get() = addReminderUseCase.getDistanceUnit()

    var monthValue: Int? = null

    var dayValue: Int? = null

    var mode: AddReminderFragment.ReminderMode = AddReminderFragment.ReminderMode.MODE_ADD_REMINDER

    // The second and thirteenth constructor arguments keep their defaults
    var reminder = Reminder(
        id = 0L,
        type = ReminderType.CUSTOM,
        categoryId = 0L,
        subCategoryId = 0L,
        date = 0L,
        isRepeat = false,
        mileage = 0,
        mileageStep = 0L,
        monthValue = 0,
        dayValue = 0,
        periodId = 0L,
        comment = null,
        priority = Level.LOW,
        title = "",
        isDone = false,
        isNotified = false,
        spendings = ArrayList()
    )

    /**
     * Each operation posts to its own LiveData, holding either the result or a RequestError, so
     * observers have to check the type.
     */
    val saveLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }

    val periodLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }

    val loadLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }

    val updateLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }

    fun getCategoryById(id: Long) = addReminderUseCase.findCategoryByValue(id)

    fun getPeriodById(id: Long) = addReminderUseCase.findPeriodById(id)

    /**
     * Searches the periods list and returns null when no id matches, while getPeriodById asks the
     * use case directly.
     */
    fun findPeriodById(id: Long) = periods.find { it.id == id }

    fun findCategoryByCode(id: Long) = addReminderUseCase.findCategoryById(id)

    fun findCategoryBetween(first: Long, secondary: Long) = addReminderUseCase.findCategoryByIdAndParent(first, secondary)

    fun saveReminder() {
        scope.launch(exceptionHandler) {
            runCatching {
                addReminderUseCase.refreshCategories()
            }.onSuccess {
                saveLiveData.value = it
            }.onFailure {
                // The message is the throwable's toString, which gives its class name followed by
                // its message.
                saveLiveData.value = RequestError(ErrorMessage(null, it.toString()))
            }
        }
    }

    fun updateReminder() {
        scope.launch(exceptionHandler) {
            runCatching {
                // Sends whatever the reminder property holds at call time, so form edits need to
                // be written into it before calling.
                addReminderUseCase.saveSpending(reminder)
            }.onSuccess {
                loadLiveData.value = it
            }.onFailure {
                loadLiveData.value = RequestError(ErrorMessage(null, it.toString()))
            }
        }
    }

    fun deleteReminder() {
        scope.launch(exceptionHandler) {
            runCatching {
                addReminderUseCase.updateSpending(reminder)
            }.onSuccess {
                updateLiveData.value = it
            }.onFailure {
                updateLiveData.value = RequestError(ErrorMessage(null, it.toString()))
            }
        }
    }

    fun loadPeriod(id: Long) {
        scope.launch(exceptionHandler) {
            runCatching {
                addReminderUseCase.refreshSpending(id)
            }.onSuccess {
                periodLiveData.value = it
            }.onFailure {
                periodLiveData.value = RequestError(ErrorMessage(null, it.toString()))
            }
        }
    }

    /**
     * Enabled here and disabled in onInactive, so the remote source follows the active state.
     */
    override fun onActive() {
        addReminderUseCase.enableRemoteSource()
    }

    override fun onInactive() {
        addReminderUseCase.disableRemoteSource()
    }
}

/*
 * Holds the Master screen's state and turns screen actions into calls on two repositories. Plain
 * getters and setters pass straight to flag methods on the app repository. The load and check
 * methods launch coroutines, and their results go out through lazily created MutableLiveData
 * fields, a MutableStateFlow for the user, or the ObservableFlag and ObservablePairHolder holders
 * that the activity registers through the observe methods. Those holders are nullable, so a check
 * that finishes before its holder is registered delivers nothing. Lifecycle-annotated methods
 * clear state on ON_CREATE, restart the WorkManager job on ON_RESUME and save a timestamp on
 * ON_STOP; the job reads the constraints that the ON_RESUME handler sets just before.
 */
package de.lanvivex.club.ui.screens.master

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope

import app.sync.AppRepository
import app.sync.UserRepository

import app.model.ErrorMessage
import app.model.User
import app.model.Reminder

import app.util.ObservableFlag
import app.util.ObservablePairHolder
import app.util.RequestError
import app.util.Success

import de.lanvivex.club.services.SpendingsCategoriesZipWorker
import de.lanvivex.club.ui.screens.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Manages the settings flags, reminders and shared state for the Master screen.
 */
class MasterVM(
    private val masterUseCase: AppRepository,
    private val userUseCase: UserRepository
) : BaseViewModel() {

    /**
     * Set by observeExpenseSignIn; checkPermissions writes its pair here on the main thread and
     * drops it while this is null.
     */
    internal var pairCallback: ObservablePairHolder? = null

    /**
     * Receives fetchAccountFlags results once observeSessionSignIn has set it; secondBoolCallback
     * gets refreshSpendings results in the same way.
     */
    var boolCallback: ObservableFlag? = null
    var secondBoolCallback: ObservableFlag? = null

    var sessionToken: String? = null
    var isLoggedIn = false
        private set

    /**
     * Java code sees this method as assignLoggedIn, because setLoggedIn is the JVM setter name
     * that the isLoggedIn property itself maps to.
     */
    @JvmName("assignLoggedIn")
    fun setLoggedIn(value: Boolean) {
        isLoggedIn = value
    }
    var deepLinkTarget: String? = null
    var pageIndex: Int = 1
    /**
     * Keeps a loadScreen argument whose fetch failed while isOfflineMode() was false; onActive
     * retries it and reset discards it.
     */
    var pendingScreen: String? = null
    /**
     * lateinit: enqueueSpendingsZip throws UninitializedPropertyAccessException if it runs before
     * the ON_RESUME handler assigns this.
     */
    lateinit var constraints: Constraints

    /**
     * Uses the spendings_zip tag so that the ON_RESUME handler can cancel earlier requests by the
     * same tag before it adds this one.
     */
    private fun enqueueSpendingsZip(builder: WorkManager) {
        builder.enqueue(
            OneTimeWorkRequest
                .Builder(SpendingsCategoriesZipWorker::class.java)
                .setConstraints(constraints)
                .addTag("spendings_zip")
                .build()
        )
    }

    /**
     * Starts as null and holds the last user that loadUser received; getItemsFlow returns this
     * same mutable flow.
     */
    val screenState = MutableStateFlow<User?>(null)

    fun loadUser() {
        // Calls getUser on Dispatchers.IO. Only a Success result is cast to User and published on
        // Main, so other results and failures caught by runCatching leave the state unchanged.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            runCatching { userUseCase.getUser() }
                .onSuccess {
                    if (it is Success) {
                        val user = it.data as User
                        withContext(Dispatchers.Main) {
                            screenState.value = user
                        }
                    }
                }
        }
    }

    /**
     * Each of these checks reads the repository again on every call, and nothing is cached in this
     * class.
     */
    fun isAutoSyncEnabled() = masterUseCase.hasFlagL()

    fun isBiometricEnabled() = masterUseCase.hasFlagN()

    fun isNotificationsMuted() = masterUseCase.hasFlagU()

    fun isWifiOnly() = masterUseCase.hasFlagP()

    fun isLocationEnabled() = masterUseCase.hasFlagK()

    fun isSettingEnabled() = masterUseCase.hasFlagQ()

    fun isTutorialShown() = masterUseCase.hasFlagR()

    fun isAnalyticsEnabled() = masterUseCase.hasFlagO()

    fun isPremiumUser() = masterUseCase.hasFlagM()

    fun isVerifiedUser() = masterUseCase.hasFlagS()

    fun isSyncInProgress() = masterUseCase.hasFlagT()

    fun hasUnreadReminders() = masterUseCase.hasFlagV()

    fun clearCache() {
        masterUseCase.clearCache()
    }

    fun hasPendingSync() = masterUseCase.hasFlagH()

    fun isOfflineMode() = masterUseCase.hasFlagF()


    /**
     * Posts the checkAnyMatch result to loadingLiveData, which getReminderTooltip exposes. An
     * error thrown here is not caught and posts nothing.
     */
    fun syncReminders(reminders: List<Reminder>) {
        scope.launch(exceptionHandler) {
            masterUseCase.checkAnyMatch(reminders).let { loadingLiveData.postValue(it) }
        }
    }

    /**
     * Created on first access. fetchStatus posts either the repository result or a RequestError,
     * so observers must tell the two apart by type.
     */
    val statusLiveData by lazy {
        MutableLiveData<Any?>()
    }

    fun fetchStatus() {
        scope.launch(exceptionHandler) {
            runCatching { masterUseCase.checkSpendingReady() }
                .onSuccess {
                    statusLiveData.postValue(it)
                }.onFailure { e: Throwable ->
                    statusLiveData.postValue(RequestError(ErrorMessage(null, e.message)))
                }
        }
    }

    fun checkPermissions() {
        scope.launch(exceptionHandler) {
            // The cast checks only for Pair, so a non-Pair result throws inside the try and also
            // becomes (false, false), just like any other Exception.
            val pair = try {
                masterUseCase.checkReadyState() as Pair<Boolean?, Boolean?>
            } catch (e: Exception) {
                Pair(false, false)
            }
            // Posted on Main because the holder is set from here; if no holder has been
            // registered, the pair is dropped.
            withContext(Dispatchers.Main) {
                pairCallback?.setValue(pair)
            }
        }
    }

    fun refreshSpendings() {
        scope.launch(exceptionHandler) {
            // recoverCatching turns any failure into false, so onSuccess always runs and the
            // holder gets either the repository result or false.
            runCatching { masterUseCase.checkSpendingCount() }
                .recoverCatching { false }
                .onSuccess { count ->
                    withContext(Dispatchers.Main) {
                        secondBoolCallback?.setValue(count)
                    }
                }
        }
    }

    fun fetchAccountFlags() {
        scope.launch(exceptionHandler) {
            // Follows the same recover-to-false pattern as refreshSpendings, but the result goes
            // to boolCallback.
            runCatching { masterUseCase.checkMileageReady() }
                .recoverCatching { false }
                .onSuccess { flag ->
                    withContext(Dispatchers.Main) {
                        boolCallback?.setValue(flag)
                    }
                }
        }
    }

    fun clearLocalData() {
        masterUseCase.clearSyncFlag()
    }

    fun selectCountry(countryIso: String) {
        masterUseCase.saveCountryIso(countryIso)
    }

    fun submitFeedback(category: String?, action: String?, type: String) {
        scope.launch(exceptionHandler) {
            // A failure of addEvent is caught and dropped, and the caller gets no result either
            // way.
            runCatching {
                masterUseCase.addEvent(category, action, type)
            }
        }
    }

    fun resetTutorial() {
        masterUseCase.clearPendingEvents()
    }

    fun setAnalyticsEnabled(isChecked: Boolean) {
        masterUseCase.setPendingFlag(isChecked)
    }

    fun syncRemindersRemote(reminders: List<Reminder>) {
        scope.launch(exceptionHandler) {
            // syncReminders runs whether collectPollEntries succeeds or fails, so the tooltip
            // check still happens when the remote step fails.
            runCatching { masterUseCase.collectPollEntries(reminders) }
                .onSuccess { syncReminders(reminders) }
                .onFailure { syncReminders(reminders) }
        }
    }

    /**
     * Each activation turns offline mode on and retries the pending screen. pendingScreen is
     * cleared right after the retry is launched, before its outcome is known, so a second failure
     * can set it again from loadScreen.
     */
    override fun onActive() {
        masterUseCase.enableOfflineMode()
        // Retry a screen load that failed earlier
        pendingScreen?.let {
            loadScreen(it)
            pendingScreen = null
        }
    }

    /**
     * Reverses the enableOfflineMode call made in onActive.
     */
    override fun onInactive() {
        masterUseCase.disableOfflineMode()
    }

    fun clearNotifications() {
        masterUseCase.resetLocalState()
    }

    fun setOfflineFlag(enable: Boolean) {
        masterUseCase.setFlagN(enable)
    }

    fun setTracking(b: Boolean) {
        masterUseCase.setFlagO(b)
    }

    fun setVerified(newValue: Boolean) {
        masterUseCase.setFlagM(newValue)
    }

    fun loadReminders() {
        scope.launch(exceptionHandler) {
            // On failure an empty list is posted instead, so getPendingItems observers still get
            // an update and see no reminders.
            runCatching { masterUseCase.fetchSettings() }
                .onSuccess { list ->
                    remindersLiveData.postValue(list)
                }
                .onFailure { remindersLiveData.postValue(emptyList<Any?>()) }
        }
    }

    val remindersLiveData by lazy {
        MutableLiveData<Any?>()
    }

    /**
     * Starts at false, so getReminderTooltip observers see false before any syncReminders result
     * arrives.
     */
    val loadingLiveData by lazy {
        MutableLiveData<Any?>(false)
    }

    fun setLocked(enable: Boolean) {
        masterUseCase.setFlagP(enable)
    }

    fun setVisible(enable: Boolean) {
        masterUseCase.setFlagS(enable)
    }

    fun setAnalyticsOptIn(enable: Boolean) {
        masterUseCase.setFlagZ(enable)
    }

    fun setBetaEnabled(enable: Boolean) {
        masterUseCase.setFlagR(enable)
    }

    fun setSyncOnWifi(enable: Boolean) {
        masterUseCase.setFlagT(enable)
    }

    fun setNotifyLate(enable: Boolean) {
        masterUseCase.setFlagV(enable)
    }

    fun setNotificationsEnabled(enable: Boolean) {
        masterUseCase.setFlagA0(enable)
    }

    fun setPushNotificationsEnabled(enable: Boolean) {
        masterUseCase.setFlagW(enable)
    }

    fun setEmailEnabled(enable: Boolean) {
        masterUseCase.setFlagQ(enable)
    }

    fun setSmsEnabled(enable: Boolean) {
        masterUseCase.setFlagX(enable)
    }

    fun setMarketingEnabled(enable: Boolean) {
        masterUseCase.setFlagY(enable)
    }

    fun setDarkModeEnabled(enable: Boolean) {
        masterUseCase.setFlagU(enable)
    }

    fun loadScreen(screen: String) {
        scope.launch(exceptionHandler) {
            // A success goes to resultLiveData. A failure is kept for retry only when the
            // repository's isOfflineMode() returns false; otherwise it is dropped.
            runCatching { masterUseCase.fetchPollByCountry(screen) }
                .onSuccess {
                    resultLiveData.postValue(it)
                }.onFailure {
                    if (!masterUseCase.isOfflineMode()) pendingScreen = screen
                }
        }
    }

    /**
     * Stays null until the first successful loadScreen.
     */
    val resultLiveData by lazy {
        MutableLiveData<Any?>(null)
    }

    fun getSharedLiveData(): LiveData<*> = masterUseCase.observeState()

    /**
     * Runs on ON_CREATE of the observed lifecycle: it clears the sync flag through clearLocalData
     * and writes false through setTracking.
     */
    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
    fun clear() {
        clearLocalData()
        setTracking(false)
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    fun onCreate() {
        // Runs on every ON_RESUME. The constraints are built first because enqueueSpendingsZip
        // reads them; then tagged work is cancelled, finished work is pruned and a new request is
        // enqueued.
        constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        WorkManager.getInstance().run {
            cancelAllWorkByTag("spendings_zip")
            pruneWork()
            enqueueSpendingsZip(this)
        }
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
    fun saveLastSessionTime() {
        // Runs on ON_STOP and only asks the repository to save its sync timestamp.
        masterUseCase.saveSyncTimestamp()
    }

    // ── The names MasterActivity calls ─────────────────────────────────────────────────────

    /** The sign-in prompts: each check above reports to the holder that the activity registers here. */
    fun observeSessionSignIn(flag: ObservableFlag) {
        // Replaces any earlier holder; only the last registered flag receives fetchAccountFlags
        // results.
        boolCallback = flag
    }

    fun observeRemindersSignIn(flag: ObservableFlag) {
        secondBoolCallback = flag
    }

    /**
     * Same replacement rule as above; checkPermissions reports only to the holder registered last.
     */
    internal fun observeExpenseSignIn(holder: ObservablePairHolder) {
        pairCallback = holder
    }

    /** Onboarding has been gone through: later launches go on from the status check (isOfflineMode). */
    fun setOnboardingShown(shown: Boolean) = masterUseCase.setOnboardingShown(shown)

    fun setSessionDialogShown(shown: Boolean) = masterUseCase.setFlagO(shown)

    fun setRemindersDialogShown(shown: Boolean) = masterUseCase.setFlagN(shown)

    /** No session prompt is due: the reminders prompt is checked next. */
    fun onSessionValid() = refreshSpendings()

    /** The last expense prompt has been shown; no later one follows. */
    fun onExpenseSignInHandled() = masterUseCase.setFlagM(true)

    /** The registration prompt was shown; it counts as the sign-in popup. */
    fun promptRegistration(shown: Boolean) = masterUseCase.setFlagM(shown)

    /** The user chose to register from a prompt; the session prompt may come again after sign-out. */
    fun acceptRegistration() = masterUseCase.clearPendingEvents()

    /** The session and reminders prompts are checked again. */
    fun refresh() = fetchAccountFlags()

    /**
     * Goes through refresh to fetchAccountFlags, so the result arrives in boolCallback.
     */
    fun onRefreshRequested() = refresh()

    /** The mileage records change. */
    fun getUpdates(): LiveData<*> = getSharedLiveData()

    /** The reminders that are due, as loadReminders finds them. */
    @Suppress("UNCHECKED_CAST")
    fun getPendingItems(): LiveData<List<Reminder>> = remindersLiveData as LiveData<List<Reminder>>

    /** Due reminders are marked expired and synced; the tooltip follows if one belongs to a car here. */
    fun handlePendingItems(reminders: List<Reminder>) = syncRemindersRemote(reminders)

    /**
     * The cast is not checked at runtime; observers receive whatever syncReminders posted,
     * starting with the initial false.
     */
    @Suppress("UNCHECKED_CAST")
    fun getReminderTooltip(): LiveData<Boolean> = loadingLiveData as LiveData<Boolean>

    /**
     * Returns the MutableStateFlow itself, so callers can write to it as well as collect from it.
     */
    fun getItemsFlow() = screenState

    fun isStatisticsTutorialShown() = masterUseCase.hasFlagO()

    fun setStatisticsTutorialShown(shown: Boolean) = masterUseCase.setFlagT(shown)

    fun isCalendarTutorialShown() = masterUseCase.hasFlagP()

    fun setCalendarTutorialShown(shown: Boolean) = masterUseCase.setFlagU(shown)

    fun setTutorialShown(shown: Boolean) = masterUseCase.setFlagW(shown)

    fun isSortTutorialShown() = masterUseCase.hasFlagQ()

    var isMoreTutorialShown: Boolean
        get() = masterUseCase.hasFlagV()
        set(value) = masterUseCase.setFlagA0(value)

    /** Set when the add-car prompt opens, so the tutorials that wait for it know it was shown. */
    var isAddingNewCar: Boolean
        get() = masterUseCase.hasFlagM()
        set(value) = masterUseCase.setFlagR(value)

    /** Back on the main tab: no deep link or screen is pending any more. */
    fun reset() {
        // Puts navigation back to its start: page 1, no deep link, and no screen left for onActive
        // to retry.
        pageIndex = 1
        deepLinkTarget = null
        pendingScreen = null
    }

    companion object
}

// The holders take a new value through these, as the callbacks above call them.
private fun ObservableFlag.setValue(flag: Boolean) = update(flag)

/**
 * Maps each null side to false so that the holder always gets two non-null Booleans; for example,
 * (null, true) becomes (false, true).
 */
private fun ObservablePairHolder.setValue(pair: Pair<Boolean?, Boolean?>) {
    value = (pair.first == true) to (pair.second == true)
}

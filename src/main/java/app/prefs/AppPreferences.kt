/*
 * Stores app state in one private SharedPreferences file and exposes it as typed getters and
 * setters: onboarding, tutorial and popup flags, notification toggles, country, distance units,
 * device token, session counters, connectivity state and the time the connection was lost. Getters
 * return a fixed default when a key is missing. Setters go through the androidx `edit` extension,
 * which applies changes asynchronously by default. Tracking settings and shown poll IDs are kept
 * as JSON strings encoded by one lenient Gson instance. `addShowedPollId` reads the poll ID
 * string, changes it and writes it back, and `getShowedPollIdsForScreen` reads the result.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.google.gson.GsonBuilder

import app.util.ConnectionChecker
import app.util.millisToSeconds

/**
 * Shared Preference
 */
@Suppress("TooManyFunctions")
class AppPreferences(private val context: Context,
                     sharedPrefs: SharedPreferences = context.getSharedPreferences(APP_PREFS_KEY, Context.MODE_PRIVATE)
) {
    /**
     * The store can be passed in through the constructor. By default it is the private-mode file
     * named by APP_PREFS_KEY, so every instance built with the default shares the same data.
     */
    private val prefs = sharedPrefs
    /**
     * Lenient mode lets Gson accept loosely formed JSON that strict parsing would reject. Only the
     * tracking-settings and poll-ID methods use this instance.
     */
    private val gson = GsonBuilder().setLenient().create()

    /**
     * Время последней потери интернета
     */
    fun getConnectionLostDateTime(): Long = prefs.getLong(KEY_CONNECTION_LOST_DATETIME, 0L)

    /**
     * Сохранить время потери подключения
     */
    fun saveConnectionLostDateTime() {
        // Stores seconds, not milliseconds, so callers must compare it against a time in seconds.
        // Until this runs, getConnectionLostDateTime returns 0.
        prefs.edit {
            // переводим в секунды
            putLong(KEY_CONNECTION_LOST_DATETIME, System.currentTimeMillis().millisToSeconds())
        }
    }

    /**
     * Очистить время потери подключения
     */
    fun clearConnectionLostDateTime() {
        prefs.edit {
            // Removing the key makes getConnectionLostDateTime fall back to 0 instead of returning
            // an old timestamp.
            remove(KEY_CONNECTION_LOST_DATETIME)
        }
    }

    /**
     * ISO страны
     */
    fun getCountry(): String? = prefs.getString(KEY_COUNTRY, "")

    /**
     * Until this is called, getCountry returns its empty default rather than null.
     */
    fun setCountry(countryIso: String) {
        prefs.edit {
            putString(KEY_COUNTRY, countryIso)
        }
    }

    /**
     * Показан ли онбординг
     */
    fun isOnboardingShown(): Boolean = prefs.getBoolean(
        KEY_ONBOARDING
        , false)

    /**
     * The default is false, so on a fresh install isOnboardingShown reports that onboarding has
     * not been shown.
     */
    fun setOnboardingShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_ONBOARDING, isShown)
        }
    }

    /**
     * The email notification toggle reads as unchecked until setNotificationEmailChecked stores a
     * value.
     */
    fun isNotificationEmailChecked(): Boolean = prefs.getBoolean(
        KEY_NOTIFICATION_EMAIL_IS_CHECKED
        , false)

    fun setNotificationEmailChecked(isChecked: Boolean) {
        prefs.edit {
            putBoolean(KEY_NOTIFICATION_EMAIL_IS_CHECKED, isChecked)
        }
    }

    /**
     * The push toggle is stored under a different key from the guest push flag, so the two are
     * read and written independently.
     */
    fun isNotificationPushChecked(): Boolean = prefs.getBoolean(
        KEY_NOTIFICATION_PUSH_IS_CHECKED
        , false)

    fun setNotificationPushChecked(isChecked: Boolean) {
        prefs.edit {
            putBoolean(KEY_NOTIFICATION_PUSH_IS_CHECKED, isChecked)
        }
    }

    // *************************** tutorials ********************************************************

    fun isTutorialNoMileageMainShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_NO_MILEAGE_MAIN_SCREEN_SHOWED, false)

    /**
     * Each tutorial has its own key with a false default. A tutorial counts as not shown until its
     * setter is called with true, and passing false makes it show again.
     */
    fun setTutorialNoMileageMainShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_NO_MILEAGE_MAIN_SCREEN_SHOWED, isShown)
        }
    }

    fun isTutorialMainScreenShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_MAIN_SCREEN_SHOWED, false)

    fun setTutorialMainScreenShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_MAIN_SCREEN_SHOWED, isShown)
        }
    }

    fun isTutorialAddNewCarShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_ADD_NEW_CAR_SHOWED, false)

    fun setTutorialAddNewCarShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_ADD_NEW_CAR_SHOWED, isShown)
        }
    }

    fun isTutorialAddSpendingShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_ADD_SPENDING_SCREEN_SHOWED, false)

    fun setTutorialAddSpendingShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_ADD_SPENDING_SCREEN_SHOWED, isShown)
        }
    }

    fun isTutorialStatisticShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_STATISTIC_SCREEN_SHOWED, false)

    fun setTutorialStatisticShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_STATISTIC_SCREEN_SHOWED, isShown)
        }
    }

    fun isTutorialGuestStatisticShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_GUEST_STATISTIC_SCREEN_SHOWED, false)

    fun setTutorialGuestStatisticShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_GUEST_STATISTIC_SCREEN_SHOWED, isShown)
        }
    }

    fun isTutorialManualsGroupShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_MANUALS_GROUP_SCREEN_SHOWED, false)

    fun setTutorialManualsGroupShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_MANUALS_GROUP_SCREEN_SHOWED, isShown)
        }
    }

    fun isTutorialManualsShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_MANUALS_SCREEN_SHOWED, false)

    fun setTutorialManualsShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_MANUALS_SCREEN_SHOWED, isShown)
        }
    }

    /**
     * Reads and writes the key named KEY_TUTORIAL_OIL_SPENDING_SCREEN_SHOWED.
     */
    fun isTutorialTalsaTecShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_OIL_SPENDING_SCREEN_SHOWED, false)

    fun setTutorialTalsaTecShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_OIL_SPENDING_SCREEN_SHOWED, isShown)
        }
    }

    /**
     * Reads and writes the key named KEY_TUTORIAL_OTHER_SPENDING_SCREEN_SHOWED.
     */
    fun isTutorialDalnoTixShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_OTHER_SPENDING_SCREEN_SHOWED, false)

    fun setTutorialDalnoTixShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_OTHER_SPENDING_SCREEN_SHOWED, isShown)
        }
    }

    fun isTutorialDetailSpendingShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_DETAIL_SPENDING_SCREEN_SHOWED, false)

    fun setTutorialDetailSpendingShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_DETAIL_SPENDING_SCREEN_SHOWED, isShown)
        }
    }

    fun isTutorialMoreShown(): Boolean =
        prefs.getBoolean(KEY_TUTORIAL_MORE_SCREEN_SHOWED, false)

    fun setTutorialMoreShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TUTORIAL_MORE_SCREEN_SHOWED, isShown)
        }
    }

    /**
     * Defaults to false until setNotificationPushForGuest stores a value.
     */
    fun isNotificationPushForGuestSet(): Boolean =
        prefs.getBoolean(KEY_IS_NOTIFICATION_PUSH_FOR_GEST_USER_SETED, false)

    fun setNotificationPushForGuest(isSeted: Boolean) {
        prefs.edit {
            putBoolean(KEY_IS_NOTIFICATION_PUSH_FOR_GEST_USER_SETED, isSeted)
        }
    }

    // ********************** GDPR **************************************************************
    /**
     * Дисклеймер о наших политиках
     */
    fun isGdprShown(): Boolean {
        // Defaults to false on a fresh install.
        return prefs.getBoolean(KEY_GDPR, false)
    }

    /**
     * Can only set the flag to true. No method here clears it, so once set it stays set until the
     * app data is cleared.
     */
    fun markGdprShown() {
        prefs.edit {
            putBoolean(KEY_GDPR, true)
        }
    }

    /**
     * Unlike country and device token, whose defaults are empty, this returns null when no units
     * were saved, so callers can tell "never set" apart from a stored value.
     */
    fun getUserDistanceUnits(): String? = prefs.getString(KEY_USER_DISTANCE_UNITS, null)

    fun setUserDistanceUnits(units: String) {
        prefs.edit {
            putString(KEY_USER_DISTANCE_UNITS, units)
        }
    }

    // **************************** device token

    fun getUserDeviceToken(): String? = prefs.getString(KEY_USER_DEVICE_TOKEN, "")

    /**
     * Overwrites any earlier token. Reading before any write returns the empty default.
     */
    fun setUserDeviceToken(token: String) {
        prefs.edit {
            putString(KEY_USER_DEVICE_TOKEN, token)
        }
    }

    /**
     * определяем показывали ли мы уже попап сайн ин
     */
    fun isSignInPopupShown(): Boolean = prefs.getBoolean(KEY_SIGN_IN_POPUP_SHOWED, false)

    fun setSignInPopupShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_SIGN_IN_POPUP_SHOWED, isShown)
        }
    }

    /**
     * This flag is stored in the same persistent file as the others, so it survives restarts until
     * it is set back to false.
     */
    fun isSignInPopupSessionShown(): Boolean =
        prefs.getBoolean(KEY_SIGN_IN_POPUP_SESSION_SHOWED, false)

    fun setSignInPopupSessionShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_SIGN_IN_POPUP_SESSION_SHOWED, isShown)
        }
    }

    fun isSignInPopupRemindersShown(): Boolean =
        prefs.getBoolean(KEY_SIGN_IN_POPUP_REMINDERS_SHOWED, false)

    fun setSignInPopupRemindersShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_SIGN_IN_POPUP_REMINDERS_SHOWED, isShown)
        }
    }

    fun isSignInPopupExpenseShown(): Boolean =
        prefs.getBoolean(KEY_SIGN_IN_POPUP_EXPENSE_SHOWED, false)

    /**
     * Like markGdprShown, this can only set the flag to true.
     */
    fun markSignInExpensePopupShown() {
        prefs.edit {
            putBoolean(KEY_SIGN_IN_POPUP_EXPENSE_SHOWED, true)
        }
    }

    /**
     * Defaults to false until setTwentyDaysPopupShown is called.
     */
    fun isTwentyDaysPopupShown(): Boolean = prefs.getBoolean(KEY_TWENTY_DAYS_POPUP_SHOWED, false)

    fun setTwentyDaysPopupShown(isShown: Boolean) {
        prefs.edit {
            putBoolean(KEY_TWENTY_DAYS_POPUP_SHOWED, isShown)
        }
    }

    // ********************* Tracking ***************************************************************

    fun setTrackingSettings(map: Map<*, *>) {
        // Serializes the whole map and replaces any earlier settings, so keys missing from the new
        // map are lost.
        prefs.edit {
            putString(KEY_TRACKING_SETTINGS, gson.toJson(map))
        }
    }

    fun getTrackingSettings(): Map<*, *> {
        val strPrefs = prefs.getString(KEY_TRACKING_SETTINGS, "")
        // A missing or empty value returns an empty map without calling Gson.
        if (strPrefs.isNullOrEmpty()) return mapOf<String, String>()

        return try {
            // Parses into a raw HashMap, so entry types are whatever Gson produces for untyped
            // JSON. Any exception while parsing gives an empty map instead.
            gson.fromJson(strPrefs, HashMap::class.java)
        } catch (e: Throwable) {
            mapOf<String, String>()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getShowedPollIdsForScreen(screen: String): ArrayList<Long> {
        val str = prefs.getString(KEY_SHOWED_POLLS_IDS, "")
        val hashMap: HashMap<String, ArrayList<Long>> = if (str.isNullOrEmpty()) {
            hashMapOf()
        } else {
            kotlin.runCatching {
                // The cast is unchecked: Gson builds a raw HashMap, and the declared value type is
                // not checked at runtime.
                gson.fromJson(str, HashMap::class.java) as HashMap<String, ArrayList<Long>>
            }.getOrElse {
                hashMapOf()
            }
        }
        return if (hashMap.containsKey(screen)) {
            // Returns a new ArrayList, so changes made by the caller are not written back to
            // preferences.
            ArrayList(hashMap[screen]!!)
        } else {
            arrayListOf()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun addShowedPollId(id: Long
                , screen: String
    ) {
        val str = prefs.getString(KEY_SHOWED_POLLS_IDS, "")

        // With nothing stored yet, this writes a one-entry map directly and skips parsing.
        if (str.isNullOrEmpty()) {
            prefs.edit {
                putString(KEY_SHOWED_POLLS_IDS, gson.toJson(hashMapOf(screen to arrayListOf(id))))
            }
            return
        }

        val hashMap = gson.fromJson(str, HashMap::class.java) as HashMap<String, ArrayList<Long>>
        // Existing lists are changed in place inside the parsed map, and a screen seen for the
        // first time gets a new one-element list.
        if (hashMap.containsKey(screen)) {
            hashMap[screen]?.add(id)
        } else {
            hashMap[screen] = arrayListOf(id)
        }
        prefs.edit {
            putString(KEY_SHOWED_POLLS_IDS, gson.toJson(hashMap))
        }
    }

    /**
     * Stores the value exactly as given, so its unit is set by the caller. getLastSessionTime
     * returns 0 when nothing was stored.
     */
    fun setLastSessionTime(lastSessionTime: Long) {
        prefs.edit {
            putLong(KEY_LAST_SESSION_TIME, lastSessionTime)
        }
    }

    fun getLastSessionTime(): Long {
        return prefs.getLong(KEY_LAST_SESSION_TIME, 0L)
    }

    fun incrementSessionCount() {
        prefs.edit {
            // Reads the current count first, then writes count + 1. Because the default is 1, the
            // first increment on a fresh install stores 2.
            putInt(KEY_SESSION_COUNT, this@AppPreferences.getSessionCount() + 1)
        }
    }

    fun getSessionCount(): Int {
        // Returns 1, not 0, when no session has been counted.
        return prefs.getInt(KEY_SESSION_COUNT, 1)
    }

    fun isDebugNeedShowTutorials(): Boolean {
        // Defaults to true, so tutorials are shown unless this flag has been set to false.
        return prefs.getBoolean(KEY_DEBUG_NEED_SHOW_TUTORIALS, true)
    }

    fun setDebugNeedShowTutorials(shouldShow: Boolean) {
        prefs.edit {
            putBoolean(KEY_DEBUG_NEED_SHOW_TUTORIALS, shouldShow)
        }
    }

    fun isUserAuthorized(): Boolean = prefs.getBoolean(KEY_USER_WAS_AUTORIZED, false)

    /**
     * Takes no argument and only sets the flag to true. No method here sets it back to false.
     */
    fun setUserAuthorized() {
        prefs.edit {
            putBoolean(KEY_USER_WAS_AUTORIZED, true)
        }
    }

    fun isInternetAvailable(): Boolean {
        // If no value has been saved, this falls back to a live check with ConnectionChecker.
        // After setInternetAvailable has run, the stored value is returned whatever the current
        // network state.
        return prefs.getBoolean(KEY_INTERNET_AVAILABLE, ConnectionChecker.isConnected(context))
    }

    fun setInternetAvailable(available: Boolean) {
        prefs.edit {
            putBoolean(KEY_INTERNET_AVAILABLE, available)
        }
    }

    /**
     * These string values are the keys on disk. Changing one leaves earlier data under the old
     * key, and its getter goes back to the default.
     */
    companion object {
        /**
         * Name of the preferences file opened by the default constructor argument.
         */
        private const val APP_PREFS_KEY = "atd_club_prefs"

        private const val KEY_TWENTY_DAYS_POPUP_SHOWED = "twenty_days_popup_showed"
        private const val KEY_SIGN_IN_POPUP_SHOWED = "sign_in_popup_showed"
        private const val KEY_SIGN_IN_POPUP_SESSION_SHOWED = "sign_in_popup_session_showed"
        private const val KEY_SIGN_IN_POPUP_REMINDERS_SHOWED = "sign_in_popup_reminders_showed"
        private const val KEY_SIGN_IN_POPUP_EXPENSE_SHOWED = "sign_in_popup_expense_showed"
        private const val KEY_GDPR = "gdpr_was_showed"
        private const val KEY_ONBOARDING = "onboarding_showed"
        private const val KEY_COUNTRY = "country"
        private const val KEY_USER_DISTANCE_UNITS = "user_distance_units"
        private const val KEY_USER_DEVICE_TOKEN = "user_device_token"

        private const val KEY_TUTORIAL_NO_MILEAGE_MAIN_SCREEN_SHOWED = "tutorial_no_mileage_main_screen_showed"
        private const val KEY_TUTORIAL_MAIN_SCREEN_SHOWED = "tutorial_main_screen_showed"
        private const val KEY_TUTORIAL_ADD_NEW_CAR_SHOWED = "tutorial_add_new_car_showed"
        private const val KEY_TUTORIAL_MANUALS_GROUP_SCREEN_SHOWED = "tutorial_manuals_group_screen_showed"
        private const val KEY_TUTORIAL_MANUALS_SCREEN_SHOWED = "tutorial_manuals_screen_showed"
        private const val KEY_TUTORIAL_ADD_SPENDING_SCREEN_SHOWED = "tutorial_add_spending_screen_showed"
        private const val KEY_TUTORIAL_STATISTIC_SCREEN_SHOWED = "tutorial_statistic_screen_showed"
        private const val KEY_TUTORIAL_GUEST_STATISTIC_SCREEN_SHOWED = "tutorial_guest_statistic_screen_showed"
        private const val KEY_TUTORIAL_OIL_SPENDING_SCREEN_SHOWED = "tutorial_oil_spending_screen_showed"
        private const val KEY_TUTORIAL_OTHER_SPENDING_SCREEN_SHOWED = "tutorial_other_spending_screen_showed"
        private const val KEY_TUTORIAL_DETAIL_SPENDING_SCREEN_SHOWED = "tutorial_detail_spending_screen_showed"
        private const val KEY_TUTORIAL_MORE_SCREEN_SHOWED = "tutorial_more_screen_showed"
        //*************************************************

        private const val KEY_NOTIFICATION_EMAIL_IS_CHECKED = "notification_email_checked"
        private const val KEY_NOTIFICATION_PUSH_IS_CHECKED = "notification_push_checked"
        private const val KEY_IS_NOTIFICATION_PUSH_FOR_GEST_USER_SETED = "is_notification_push_for_gest_user_seted"

        private const val KEY_TRACKING_SETTINGS = "tracking_settings"

        private const val KEY_SHOWED_POLLS_IDS = "showed_polls_ids"

        private const val KEY_LAST_SESSION_TIME = "last_session_time"

        private const val KEY_SESSION_COUNT = "session_count"

        private const val KEY_DEBUG_NEED_SHOW_TUTORIALS = "debug_need_show_tutorials"

        // флаг авторизованного пользователя
        private const val KEY_USER_WAS_AUTORIZED = "user_was_autorized"
        /**
         * Дата сохранения времени, когда пропал интернет
         */
        private const val KEY_CONNECTION_LOST_DATETIME = "connection_lost_datetime"
        /**
         * A missing value makes isInternetAvailable check the network directly instead of using a
         * fixed default.
         */
        private const val KEY_INTERNET_AVAILABLE = "internet_available"
    }
}

/*
 * Serves reminder work: syncing and cancelling reminders, fetching photos and saved reminders,
 * looking up categories in translation files, and observing files. Its DataSource starts as remote
 * or local according to the facade's internet flag. Several methods replace it with the local
 * SpendingRepository for guests, offline use or a refresh request, and that replacement stays for
 * every later call on this instance until enableRemote runs. Category lookups read a file for the
 * default locale's language and use the English file when that one does not exist.
 */
package app.sync

import app.util.ApiResponse
import androidx.lifecycle.map
import app.data.DataFacade
import app.model.Car
import app.model.Reminder
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.models.Period
import java.io.File
import java.util.Locale

class ViewReminderUseCase(private val dataManager: DataFacade) : BaseUseCase() {

    var repository: DataSource =
        if (dataManager.isInternetAvailable()) SpendingRepositoryImpl(dataManager) else SpendingRepository(dataManager)

    fun enableRemote() {
        dataManager.setInternetAvailable(true)
        repository = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemote() {
        dataManager.setInternetAvailable(false)
        repository = SpendingRepository(dataManager)
    }

    suspend fun fetchAll() = repository.hasPendingChanges()

    suspend fun updateSpending(reminder: Reminder): ApiResponse<*> {
        // A guest or offline state forces the local repository; otherwise the current repository,
        // remote or local, is kept.
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            repository = SpendingRepository(dataManager)
        }
        return repository.syncReminder(reminder)
    }

    suspend fun addSpending(reminder: Reminder): ApiResponse<*> {
        // Uses the same repository rule as updateSpending, then passes the reminder to
        // cancelReminder.
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            repository = SpendingRepository(dataManager)
        }
        return repository.cancelReminder(reminder)
    }

    /**
     * Uses the same precedence as elsewhere: stored units, then the country-derived unit, then
     * "km".
     */
    fun getDistanceUnit(): String {
        var languageCodeAlt: String? = dataManager.getUnits()
        if (languageCodeAlt == null) {
            var languageCode: String? = dataManager.getCountryIso()
            languageCodeAlt = languageCode?.let { code -> code.distanceUnit() }
            if (languageCodeAlt == null) {
                languageCodeAlt = "km"
            }
        }
        return languageCodeAlt
    }

    /**
     * Each call reads and parses the whole file and returns the first item whose id matches, or
     * null when none does.
     */
    fun findCategoryById(id: Long): SpendingCategoryItem? {
        val locale = Locale.getDefault().language
        val rawTranslationFile = dataManager.getTranslationFile(locale)
        // Fall back to the English translations when the current language has none
        val trFile = if (!rawTranslationFile.exists()) dataManager.getTranslationFile("en") else rawTranslationFile

        return SpendingSelectorItemMapper.parseFile(trFile).map { f ->
            SpendingSelectorItemMapper.fromFile(f)
        }.find { e -> e.id == id }
    }

    /**
     * Reads the other file with the same English fallback, and compares item ids after converting
     * them through Double to Long.
     */
    fun findCategoryByValue(id: Long): SpendingCategoryItem? {
        val locale = Locale.getDefault().language
        val rawTranslationFile = dataManager.getOtherFile(locale)
        val trFile = if (!rawTranslationFile.exists()) dataManager.getOtherFile("en") else rawTranslationFile

        return SpendingSelectorItemMapper.parseFile(trFile).map { f ->
            SpendingSelectorItemMapper.fromFile(f)
        }.find { e -> e.id.toDouble().toLong() == id }
    }

    /**
     * Reads the subcategories file with the English fallback and picks the first item whose id
     * equals the given id.
     */
    fun findCategoryByKey(id: Long, key: Long): SpendingCategoryItem? {
        val locale = Locale.getDefault().language
        val rawTranslationFile = dataManager.getSubcategoriesFile(locale)
        val trFile = if (!rawTranslationFile.exists()) dataManager.getSubcategoriesFile("en") else rawTranslationFile

        return SpendingSelectorItemMapper.parseFile(trFile).map { f ->
            SpendingSelectorItemMapper.fromFile(f)
        }.find { e -> e.id == id }
    }

    suspend fun fetchCategory(category: Long, refresh: Boolean): ApiResponse<*> {
        // If refresh is true or the device is offline, the local repository is used; with refresh
        // false while online, the current repository is kept.
        if (refresh || !dataManager.isInternetAvailable()) {
            repository = SpendingRepository(dataManager)
        }
        return repository.fetchCarPhotos(category)
    }

    suspend fun fetchCategoryRemote(category: Long, refresh: Boolean): ApiResponse<*> {
        // Selects the repository the same way as fetchCategory, then asks it for the saved
        // reminder.
        if (refresh || !dataManager.isInternetAvailable()) {
            repository = SpendingRepository(dataManager)
        }
        return repository.fetchSavedReminder(category)
    }

    fun getSavedFiles(): List<Period> = dataManager.getPeriods()

    /**
     * Maps each database emission: a non-empty list becomes Success with the converted files, and
     * an empty list becomes RequestError with no message.
     */
    fun observeItem(id: Long) =
        dataManager.getFilesLiveData(id).map { filesDb ->
            if (filesDb.isNotEmpty()) Success(filesDb.map { f -> FileMapper.fileFromDb(f) }) else RequestError(null)
        }
}

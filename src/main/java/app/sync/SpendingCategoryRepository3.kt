/*
 * Serves spending category data from three places: the same swappable DataSource routing used
 * elsewhere in the package, locale-specific files read through DataFacade, and a LiveData stream
 * of stored files. Guest calls replace the DataSource field before delegating. The file lookups
 * fall back to the English file when the device language has no file of its own.
 */
package app.sync

import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import androidx.lifecycle.map
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.ui.models.SpendingCategoryItem
import java.util.Locale

class SpendingCategoryRepository3(private val dataManager: DataFacade) : BaseRepository() {

    private var dataSource: DataSource =
        if (dataManager.isInternetAvailable()) {
            SpendingRepositoryImpl(dataManager)
        } else {
            SpendingRepository(dataManager)
        }

    suspend fun fetchCategoryById(id: Long) = if (dataManager.isGuest()) {
        dataSource = SpendingRepository(dataManager)
        dataSource.checkStatus(id)
    } else {
        dataSource.checkStatus(id)
    }

    fun getDistanceUnit() =
        dataManager.getUnits()
            ?: dataManager.getCountryIso()?.let { it.distanceUnit() }
            ?: "km"

    /**
     * Reads the translation file for the device language, or the "en" file if that one does not
     * exist, then parses every entry and returns the first with a matching id. It returns null
     * when no entry matches. For example, a device set to "fr" with no French file searches the
     * English list.
     */
    fun findCachedCategory(id: Long): SpendingCategoryItem? {
        val lang = Locale.getDefault().language
        val cached = dataManager.getTranslationFile(lang)
        val file = if (cached.exists()) cached else dataManager.getTranslationFile("en")
        return SpendingSelectorItemMapper.parseFile(file)
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .find { it.id == id }
    }

    suspend fun fetchCategoryItems(id: Long) = if (dataManager.isGuest()) {
        dataSource = SpendingRepository(dataManager)
        dataSource.getSpendingDetail(id, true)
    } else {
        dataSource.getSpendingDetail(id, true)
    }

    /**
     * Does the same lookup as findCachedCategory, but over the subcategories files.
     */
    fun findBundledCategory(id: Long): SpendingCategoryItem? {
        val lang = Locale.getDefault().language
        val bundled = dataManager.getSubcategoriesFile(lang)
        val file = if (bundled.exists()) bundled else dataManager.getSubcategoriesFile("en")
        return SpendingSelectorItemMapper.parseFile(file)
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .find { it.id == id }
    }

    fun getDataSource() = dataSource

    /**
     * Transforms every emission: a non-empty list of stored rows becomes Success with the
     * converted files, and an empty list becomes RequestError.
     */
    fun observeCategories(id: Long) = dataManager.getFilesLiveData(id).map { db ->
        if (db.isNotEmpty()) Success(db.map { FileMapper.fileFromDb(it) }) else RequestError()
    }

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun enableOnlineMode() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    fun setDataSource(source: DataSource) {
        dataSource = source
    }
}

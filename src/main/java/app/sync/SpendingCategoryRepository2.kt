package app.sync

import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.ui.models.SpendingCategoryItem
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads spending category lists from files provided by DataFacade. Every loader parses on
 * Dispatchers.IO, so callers may invoke them from the main thread.
 */
class SpendingCategoryRepository2(
    private val dataManager: DataFacade
) : BaseRepository() {

    companion object

    /**
     * Chosen once, when the repository is built; changing isSettingEnabledB later does not switch
     * the implementation.
     */
    private var fileCache: DataSource = if (dataManager.isInternetAvailable()){
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    /**
     * Parses a category list from the given input stream.
     *
     * @param stream An [InputStream] with the category definitions.
     * @return A list of parsed [SpendingCategoryItem] entries.
     */
    fun parseCategories(stream: InputStream): List<SpendingCategoryItem> {
        return SpendingSelectorItemMapper.parseStream(stream)
    }


    /**
     * Loads categories for the current system locale.
     *
     * If a localized file is not found, falls back to English translations.
     *
     * @return A list of [SpendingCategoryItem] objects for the active locale.
     */
    suspend fun loadCategories(): List<SpendingCategoryItem> = withContext(Dispatchers.IO) {
            // The locale is read on every call, so a locale change applies to the next load. The
            // value is a language code such as "de".
            val currentLanguage = Locale.getDefault().language
            val translationFile = dataManager.getTranslationFile(currentLanguage)

            // Only the localized file is checked for existence; the English file is used without a
            // check.
            val finalFile = if (!translationFile.exists()) {
                dataManager.getTranslationFile("en")
            } else {
                translationFile
            }

            SpendingSelectorItemMapper.parseFile(finalFile).map {
                SpendingSelectorItemMapper.fromFile(it)
            }
        }

    /**
     * Loads categories from [DataFacade.getTranslationCacheFile] and keeps those whose
     * parent ID equals [categoryId]; a [categoryId] of 0 keeps all of them.
     *
     * Falls back to English if the requested language is unavailable.
     *
     * @param categoryId Parent category identifier used to filter the results.
     * @return A list of filtered [SpendingCategoryItem] elements.
     */
    suspend fun loadCategoriesByParent(categoryId: Long?): List<SpendingCategoryItem> =
        withContext(Dispatchers.IO) {
            val currentLanguage = Locale.getDefault().language
            val cacheFile = dataManager.getSubcategoriesFile(currentLanguage)

            val finalFile = if (!cacheFile.exists()) {
                dataManager.getSubcategoriesFile("en")
            } else {
                cacheFile
            }

            // A categoryId of 0 keeps every item. Any other value must equal parentId, so 5 keeps
            // only items with parentId 5. A null categoryId keeps only items whose parentId equals
            // null.
            SpendingSelectorItemMapper.parseFile(finalFile)
                .map { SpendingSelectorItemMapper.fromFile(it) }
                .filter { categoryId == 0L || it.parentId == categoryId }

        }

    /**
     * Loads categories from [DataFacade.getTranslationTempFile].
     *
     * Reads from a localized file if available, otherwise falls back to English.
     *
     * @return A list of [SpendingCategoryItem] entries.
     */
    suspend fun loadRecentCategories(): List<SpendingCategoryItem> = withContext(Dispatchers.IO) {
            val currentLanguage = Locale.getDefault().language
            val tempFile = dataManager.getGasDataFile(currentLanguage)

            val finalFile = if (!tempFile.exists()) {
                dataManager.getGasDataFile("en")
            } else {
                tempFile
            }

            SpendingSelectorItemMapper.parseFile(finalFile).map {
                SpendingSelectorItemMapper.fromFile(it)
            }
        }

    /**
     * Loads categories from [DataFacade.getImageCacheDir].
     *
     * @return A list of [SpendingCategoryItem] objects.
     */
    suspend fun loadLocalCategories(): List<SpendingCategoryItem> = withContext(Dispatchers.IO) {
            // No locale lookup or English fallback here; the result of getImageCacheDir is parsed
            // as it is.
            val cacheDir = dataManager.getBrandFile()

            SpendingSelectorItemMapper.parseFile(cacheDir).map {
                SpendingSelectorItemMapper.fromFile(it)
            }
        }

    /**
     * Loads categories from [DataFacade.getExportDir].
     *
     * @return A list of [SpendingCategoryItem] objects.
     */
    suspend fun loadRemoteCategories(): List<SpendingCategoryItem> = withContext(Dispatchers.IO) {
            // As with the image cache, no language is chosen; the export location is parsed
            // directly.
            val exportFile = dataManager.getSpecificationsFile()

            SpendingSelectorItemMapper.parseFile(exportFile).map {
                SpendingSelectorItemMapper.fromFile(it)
            }
        }

    /**
     * Loads categories from [DataFacade.getTranslationArchive] matching the system locale.
     *
     * Falls back to English if no localized file is found.
     *
     * @return A list of [SpendingCategoryItem] objects.
     */
    suspend fun loadPopularCategories(): List<SpendingCategoryItem> = withContext(Dispatchers.IO) {
            val language = Locale.getDefault().language
            val archive = dataManager.getOilTypeFile(language)

            val fileToLoad = if (!archive.exists()) {
                dataManager.getOilTypeFile("en")
            } else {
                archive
            }

            SpendingSelectorItemMapper.parseFile(fileToLoad).map {
                SpendingSelectorItemMapper.fromFile(it)
            }
        }

    /**
     * Loads categories from [DataFacade.getBackupDir].
     *
     * @return A list of [SpendingCategoryItem] objects.
     */
    suspend fun loadFeaturedCategories(): List<SpendingCategoryItem> = withContext(Dispatchers.IO) {
            val backupFile = dataManager.getViscosityFile()

            SpendingSelectorItemMapper.parseFile(backupFile).map {
                SpendingSelectorItemMapper.fromFile(it)
            }
        }

    /**
     * Loads categories from [DataFacade.getTempDir] matching the system locale.
     *
     * Falls back to English if no localized file is found.
     *
     * @return A list of [SpendingCategoryItem] objects.
     */
    suspend fun loadCategoryDetails(): List<SpendingCategoryItem> = withContext(Dispatchers.IO) {
            val language = Locale.getDefault().language
            val tempDir = dataManager.getOtherFile(language)

            val path = if (!tempDir.exists()) {
                dataManager.getOtherFile("en")
            } else {
                tempDir
            }

            SpendingSelectorItemMapper.parseFile(path).map {
                SpendingSelectorItemMapper.fromFile(it)
            }
        }

    /**
     * Checks whether any category matches [categoryId] by the same rule as
     * [loadCategoriesByParent].
     *
     * @param categoryId Identifier of the category to verify.
     * @return `true` if a matching category exists, otherwise `false`.
     */
    suspend fun hasItemsForCategory(categoryId: Long?): Boolean = withContext(Dispatchers.IO) {
        // Uses the same cache file and English fallback as loadCategoriesByParent, so the two
        // always agree.
        val language = Locale.getDefault().language
        val cacheFile = dataManager.getSubcategoriesFile(language)

        val finalFile = if (!cacheFile.exists()) {
            dataManager.getSubcategoriesFile("en")
        } else {
            cacheFile
        }

        // The whole file is parsed and mapped before the check; the filter rule must stay
        // identical to loadCategoriesByParent.
        SpendingSelectorItemMapper.parseFile(finalFile)
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .filter { category -> categoryId == 0L || category.parentId == categoryId }
            .isNotEmpty()
    }


}

/*
 * Backs the main screen: saving and updating spending details, the main car, monthly spending
 * data, the stored session's country and currency, spending categories from local translation
 * files, and articles. Requests go through a mutable dataSource that starts from the facade's
 * internet flag. fetchItems, syncItems and getSettings switch it to a SpendingRepository for
 * guests or when offline, and it stays switched until enableOfflineMode sets it back.
 */
package app.sync

import app.util.ApiResponse
import app.data.DataFacade
import app.model.Article
import app.model.Country
import app.model.DetailSpending
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.ArticleMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.ui.models.SpendingCategoryItem
import java.util.Locale

class MainRepository(private val dataManager: DataFacade) : BaseRepository() {

    var dataSource: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun fetchItems(detailSpending: DetailSpending): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            dataSource = SpendingRepository(dataManager)
        }

        return dataSource.saveSpending(detailSpending)
    }

    fun getCachedItem(): Country? = dataSource.getStoredSession()

    suspend fun getCurrencyCode(): String {
        val user = dataManager.getUser()
        // A missing user or an empty currency falls back to the stored session's currency, then to
        // an empty string.
        return if (user?.currency.isNullOrEmpty()) {
            dataSource.getStoredSession()?.currency ?: ""
        } else {
            user?.currency!!
        }
    }

    fun getDistanceUnit(): String {
        return dataManager.getUnits() ?: dataManager.getCountryIso()?.let { it.distanceUnit() } ?: "km"
    }

    fun findSpendingCategoryById(id: Long): SpendingCategoryItem? {
        // Reads the category file for the device language, using the English file when that one
        // does not exist, and returns the first entry whose id matches, or null.
        return SpendingSelectorItemMapper.parseFile(
            dataManager.getTranslationFile(
                Locale.getDefault().language
            ).let { file -> if (file.exists()) file else dataManager.getTranslationFile("en") })
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .firstOrNull { it.id == id }
    }

    fun findSpendingCategoryByIdFromAlternate(id: Long): SpendingCategoryItem? {
        // Same lookup as above, but over the subcategories file.
        return SpendingSelectorItemMapper.parseFile(
            dataManager.getSubcategoriesFile(
                Locale.getDefault().language
            ).let { file -> if (file.exists()) file else dataManager.getSubcategoriesFile("en") })
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .firstOrNull { it.id == id }
    }

    suspend fun getSettings(): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            dataSource = SpendingRepository(dataManager)
        }

        return dataSource.fetchMainCar()
    }

    fun enableOfflineMode() {
        dataManager.setInternetAvailable(true)
        dataSource = SpendingRepositoryImpl(dataManager)
    }

    fun disableOfflineMode() {
        dataManager.setInternetAvailable(false)
        dataSource = SpendingRepository(dataManager)
    }

    suspend fun getArticles(language: String): List<Article> {
        return dataManager.searchManuals(language).let {
            // A failed response gives an empty list; a successful one expects its data to be
            // present.
            if (it.isSuccessful) it.body()?.data?.map { api -> ArticleMapper.fromApi(api) }!! else emptyList()
        }
    }

    suspend fun syncItems(detailSpending: DetailSpending): ApiResponse<*> {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            dataSource = SpendingRepository(dataManager)
        }

        return dataSource.updateDetailSpending(detailSpending)
    }

    suspend fun loadSpendingData(
        month: Long,
        year: Int,
        carNumber: String
    ): ApiResponse<*> {
        // Always reads through a new SpendingRepository, regardless of guest state, connectivity
        // or dataSource.
        return SpendingRepository(dataManager).checkMileage(month, year, carNumber)
    }
}

/*
 * Loads and saves reminders and looks up spending categories and periods. Each suspend call first
 * drops to the local SpendingRepository when the user is a guest or dataManager reports no
 * internet. That swap stays in source, so later calls also stay local until enableRemoteSource or
 * setSource runs. Category lookups read a language-specific file from dataManager, falling back to
 * the English one, and parse it again on every call.
 */
package app.sync

import app.data.DataFacade
import app.model.Reminder
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.ui.models.Period
import de.lanvivex.club.ui.models.SpendingCategoryItem
import java.util.Locale

class AddReminderUseCase(private val dataManager: DataFacade) : BaseUseCase() {
    private var source: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun refreshCategories(): Any? {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            source = SpendingRepository(dataManager)
        }
        return source.fetchMainCar()
    }

    suspend fun refreshSpending(spendingId: Long): Any? {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            source = SpendingRepository(dataManager)
        }

        return source.fetchSavedReminder(spendingId)
    }

    suspend fun saveSpending(reminder: Reminder): Any? {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            source = SpendingRepository(dataManager)
        }

        return source.saveReminder(reminder)
    }

    suspend fun updateSpending(reminder: Reminder): Any? {
        if (dataManager.isGuest() || !dataManager.isInternetAvailable()) {
            source = SpendingRepository(dataManager)
        }
        return source.syncReminder(reminder)
    }

    /**
     * Prefers the stored units setting, then the unit derived from the country ISO code, then km;
     * with neither stored the result is km.
     */
    fun getDistanceUnit(): String {
        return dataManager.getUnits()
            ?: dataManager.getCountryIso()
                ?.let { it.distanceUnit() }
            ?: "km"
    }

    fun findPeriodById(id: Long): Period? {
        return dataManager.getPeriods().find { it.id == id }
    }

    fun getPeriods(): List<Period> = dataManager.getPeriods()

    /**
     * Matches on the numeric value of each id's text, so an id written as 12.0 matches a value of
     * 12. The file for Locale.getDefault().language is used when it exists, otherwise the en file.
     */
    fun findCategoryByValue(value: Long): SpendingCategoryItem? {
        val lang = Locale.getDefault().language
        val file = dataManager.getOtherFile(lang).let { if (it.exists()) it else dataManager.getOtherFile("en") }
        return SpendingSelectorItemMapper.parseFile(file)
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .firstOrNull { it.id.toString().toDouble().toLong() == value }
    }

    fun findCategoryById(id: Long): SpendingCategoryItem? {
        val lang = Locale.getDefault().language
        val file = dataManager.getTranslationFile(lang).let { if (it.exists()) it else dataManager.getTranslationFile("en") }
        return SpendingSelectorItemMapper.parseFile(file)
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .firstOrNull { it.id == id }
    }

    /**
     * Example: id 7 with parentId 3 only matches an item whose parentId is 3, while parentId 0
     * returns the first item with id 7 under any parent.
     */
    fun findCategoryByIdAndParent(id: Long, parentId: Long): SpendingCategoryItem? {
        val lang = Locale.getDefault().language
        val file = dataManager.getSubcategoriesFile(lang).let { if (it.exists()) it else dataManager.getSubcategoriesFile("en") }
        // A parent id of 0 matches on the id alone
        return SpendingSelectorItemMapper.parseFile(file)
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .firstOrNull { (parentId == 0L || it.parentId == parentId) && it.id == id }
    }

    fun getSource(): DataSource {
        return source
    }

    fun setSource(dataSource: DataSource) {
        source = dataSource
    }

    /**
     * Also sets the shared internet flag, so for a non-guest user the offline check in the calls
     * above no longer forces a local source.
     */
    fun enableRemoteSource() {
        dataManager.setInternetAvailable(true)
        source = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setInternetAvailable(false)
        source = SpendingRepository(dataManager)
    }
}

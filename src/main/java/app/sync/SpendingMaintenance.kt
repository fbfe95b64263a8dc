/*
 * Groups maintenance actions on stored cars and app flags: listing cars, resetting tutorial flags,
 * and back-dating mileage and sync times. It keeps the same connectivity-based DataSource field as
 * the other repositories in this package.
 */
package app.sync

import app.data.DataFacade
import app.model.Car
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import de.lanvivex.club.domain.mappers.CarMapper
import java.time.LocalDate
import java.time.ZoneOffset

class SpendingMaintenance(private val dataManager: DataFacade) : BaseRepository() {

    private var dataSource: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun loadEntries(): List<Car> =
        dataManager.getAllCars().map { CarMapper.toLocalCar(it, emptyList()) }

    /**
     * Sets twelve tutorial-shown flags back to false in one apply block.
     */
    fun clearFilters() {
        dataManager.apply {
            setTutorialMainScreenShowed(false)
            setTutorialAddNewCarShowed(false)
            setTutorialDalnoTixShowed(false)
            setTutorialDetailSpendingShowed(false)
            setTutorialManualsShowed(false)
            setTutorialManualsGroupShowed(false)
            setTutorialGuestStatisticShowed(false)
            setTutorialAddSpendingShowed(false)
            setTutorialMoreShowed(false)
            setTutorialNoMileageMainShowed(false)
            setTutorialStatisticShowed(false)
            setTutorialTalsaTecShowed(false)
        }
    }

    fun setAutoSync(enabled: Boolean) = dataManager.setDebugTutorialsEnabled(enabled)

    /**
     * The cutoff is midnight UTC thirty days before today, in epoch seconds. Only the first car
     * whose serverId equals id is changed: its DraveFen data is deleted, its mileage timestamp is
     * set to the cutoff, and the car is saved. With no match, only the popup flag is reset.
     */
    suspend fun markCompleted(id: Long) {
        dataManager.setTwentyDaysPopupShowed(false)
        val cutoff = LocalDate.now().minusDays(30)
            .atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        dataManager.getAllCars().firstOrNull { it.serverId == id }?.let { entry ->
            dataManager.deleteDraveFenForCar(id)
            entry.mileageLastUpdate = cutoff
            dataManager.updateCar(entry)
        }
    }

    fun purgeOldEntries() {
        // Computes the same instant as markCompleted does, by treating the local date's midnight
        // as UTC.
        val cutoff = LocalDate.now().minusDays(30).atStartOfDay().toEpochSecond(ZoneOffset.UTC)
        dataManager.setLastSyncTime(cutoff)
    }
}

/*
 * Serves spending details for an id. Suspend calls sync its status and update gas spending through
 * a DataSource, and observeCategory exposes the files stored for the id as LiveData. The other
 * methods read units and localized category titles from dataManager. A guest user switches source
 * to the local SpendingRepository, and that switch stays until enableRemoteSource or setSource.
 */
package app.sync

import androidx.lifecycle.map
import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import java.util.Locale

class SpendingCategoryRepository(private val dataManager: DataFacade) : BaseUseCase() {
    private var source: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun refreshCategory(id: Long): Any? {
        if (dataManager.isGuest()) {
            source = SpendingRepository(dataManager)
        }
        return source.startStatusSync(id)
    }

    /**
     * The LiveData map re-runs on each emission: a non-empty list becomes Success of the mapped
     * files, and an empty one becomes RequestError with no message.
     */
    fun observeCategory(id: Long) = dataManager.getFilesLiveData(id)
        .map { filesDb ->
            if (filesDb.isNotEmpty()) {
                Success(filesDb.map { FileMapper.fileFromDb(it) })
            } else {
                RequestError(null)
            }
        }

    /**
     * Falls back from the stored units to the country-derived unit, and then to km.
     */
    fun getDistanceUnit(): String {
        return dataManager.getUnits()
            ?: dataManager.getCountryIso()
                ?.let { it.distanceUnit() }
            ?: "km"
    }

    /**
     * Uses the file for the default language when it exists, else the en file, and returns null
     * when no item has the id.
     */
    fun findCategoryName(id: Long): String? {
        val lang = Locale.getDefault().language
        val file = dataManager.getGasDataFile(lang).let { if (it.exists()) it else dataManager.getGasDataFile("en") }
        return SpendingSelectorItemMapper.parseFile(file)
            .map { SpendingSelectorItemMapper.fromFile(it) }
            .firstOrNull { it.id == id }
            ?.title
    }

    suspend fun loadCategory(id: Long): Any? {
        if (dataManager.isGuest()) {
            source = SpendingRepository(dataManager)
        }
        return source.updateGasSpending(id, true)
    }

    fun getSource(): DataSource {
        return source
    }

    fun setSource(dataSource: DataSource) {
        source = dataSource
    }

    fun enableRemoteSource() {
        dataManager.setInternetAvailable(true)
        source = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setInternetAvailable(false)
        source = SpendingRepository(dataManager)
    }
}

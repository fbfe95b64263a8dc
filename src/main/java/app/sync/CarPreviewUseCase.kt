/*
 * Serves car screens with settings saves, photo and preview data, and unit and format lookups,
 * sending writes and photo loads through a DataSource. The source starts as SpendingRepositoryImpl
 * when the facade reports internet and as SpendingRepository otherwise. useRemoteSource and
 * useLocalSource swap it and update that flag. Guest users are sent to SpendingRepository:
 * saveSettings keeps that switch in the shared field, while loadCar uses a separate instance and
 * leaves source alone.
 */
package app.sync

import android.util.Log
import androidx.lifecycle.map
import app.data.DataFacade
import app.db.CarDb
import app.util.ApiResponse
import app.model.Car
import app.model.RegNumberConfig
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.findFormat
import app.util.RequestError
import app.util.Success
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.FileMapper

class CarPreviewUseCase(private val dataManager: DataFacade) : BaseUseCase() {

    var source: DataSource =
        if (dataManager.isInternetAvailable())
            SpendingRepositoryImpl(dataManager = dataManager)
        else
            SpendingRepository(dataManager = dataManager)

    suspend fun saveSettings(car: Car) = run {
        if (dataManager.isGuest()) {
            // The reassignment persists, so later saveSettings calls on this instance also use the
            // local repository until useRemoteSource is called.
            source = SpendingRepository(dataManager)
        }
        source.updateStatus(car)
    }

    suspend fun loadCar(id: Long) = if (dataManager.isGuest()) {
        SpendingRepository(dataManager).fetchCarPhotos(id)
    } else {
        source.fetchCarPhotos(id)
    }

    /**
     * An empty file list becomes RequestError(null) rather than an empty Success; otherwise each
     * stored file is mapped and wrapped in Success.
     */
    fun getCarLiveData(id: Long) = dataManager.getFilesLiveData(id).map { result ->
        result.takeIf { it.isNotEmpty() }?.map { file ->
            FileMapper.fileFromDb(file)
        }?.let { Success(it) } ?: RequestError(null)
    }

    fun getCarPreview(id: Long) = dataManager.getCarLiveData(id).also {
        Log.d("CAR PREVIEW UC", it.toString())
    }.map<CarDb?, ApiResponse<*>> { result ->
        result?.let {
            Success(it.image to it.isUserImage)
        } ?: RequestError(null)
    }

    fun getDistanceUnit(): String {
        // Stored units come first. Without them the stored country code picks the unit, and with
        // neither "km" is returned.
        return dataManager.getUnits() ?: dataManager.getCountryIso()?.let {
            it.distanceUnit()
        } ?: "km"
    }

    fun useRemoteSource() {
        dataManager.setInternetAvailable(true)
        source = SpendingRepositoryImpl(dataManager = dataManager)
    }

    fun useLocalSource() {
        dataManager.setInternetAvailable(false)
        source = SpendingRepository(dataManager = dataManager)
    }

    fun getCurrencyInfo(): RegNumberConfig? {
        return dataManager.getCountryIso()?.let { it.findFormat() }
    }
}

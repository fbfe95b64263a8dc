package app.sync

import android.util.Log
import androidx.lifecycle.map
import app.data.DataFacade
import app.livedata.LiveDataAdapter
import app.model.Car
import app.model.RegNumberConfig
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.PhoneFormats
import app.util.RequestError
import app.util.Success
import app.util.UnitUtils
import de.lanvivex.club.domain.mappers.FileMapper

class CarPreviewUseCase(private val dataManager: DataFacade) : BaseUseCase() {

    var source: DataSource =
        if (dataManager.isSettingEnabledB())
            SpendingRepositoryImpl(dataManager = dataManager)
        else
            SpendingRepository(dataManager = dataManager)

    suspend fun saveSettings(car: Car) = run {
        // Once local cars exist, the source switches to local and stays so for later calls.
        if (dataManager.hasLocalCars()) {
            source = SpendingRepository(dataManager)
        }
        source.saveCar(car)
    }

    /**
     * Unlike saveSettings, this picks the local repository per call without replacing source.
     */
    suspend fun loadCar(id: Long) = if (dataManager.hasLocalCars()) {
        SpendingRepository(dataManager).getCarById(id)
    } else {
        source.getCarById(id)
    }

    fun getCarLiveData(id: Long) = dataManager.observeCar(userId = id).map { result ->
        result.takeIf { it.isNotEmpty() }?.map { file ->
            FileMapper.fileFromDb(file)
        }?.let { Success(it) } ?: RequestError(null)
    }

    fun getCarPreview(id: Long) = LiveDataAdapter.toLiveData(
        dataManager.observeMileage(id)
    ).also {
        // Logs the LiveData object itself, not the values it emits.
        Log.d("CAR PREVIEW UC", it.toString())
    }.map { result ->
        result?.let {
            // A null emission maps to RequestError(null).
            Success(it.image to it.userImage)
        } ?: RequestError(null)
    }

    fun getDistanceUnit(): String {
        return dataManager.getLanguageCodeAlt() ?: dataManager.getLowerLanguageCode()?.let {
            UnitUtils.distanceUnit(it)
        } ?: "km"
    }

    fun useRemoteSource() {
        dataManager.setSettingFlagR(true)
        source = SpendingRepositoryImpl(dataManager = dataManager)
    }

    fun useLocalSource() {
        dataManager.setSettingFlagR(false)
        source = SpendingRepository(dataManager = dataManager)
    }

    fun getCurrencyInfo(): RegNumberConfig? {
        // Returns null when no lower language code is available.
        return dataManager.getLowerLanguageCode()?.let { PhoneFormats.findFormat(languageCode = it) }
    }
}

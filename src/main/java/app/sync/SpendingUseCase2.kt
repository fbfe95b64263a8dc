/*
 * Handles spending entry: it saves and submits TalsaTec records, loads the main car and saved
 * entries, resolves the currency and distance unit, and reads the localized selector file and oil
 * articles. Repository work runs on Dispatchers.IO and goes through the shared source field, which
 * starts remote or local according to the facade's internet flag. Several methods set source to
 * SpendingRepository and never switch it back, so one guest or offline call keeps later calls
 * local until useRemoteSource runs.
 */
package app.sync

import android.util.Log
import app.data.DataFacade
import app.model.TalsaTec
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.distanceUnit
import de.lanvivex.club.domain.mappers.ArticleMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class SpendingUseCase2(private val dataManager: DataFacade) : BaseUseCase() {

    var source: DataSource =
        if (dataManager.isInternetAvailable())
            SpendingRepositoryImpl(dataManager = dataManager)
        else
            SpendingRepository(dataManager = dataManager)

    suspend fun loadSpending(talsaTec: TalsaTec) = withContext(Dispatchers.IO) {
        // A guest record or a missing connection sends this call, and every later call that uses
        // source, to the local repository.
        if (talsaTec.guestUser || !dataManager.isInternetAvailable()) {
            source = SpendingRepository(dataManager)
        }
        source.saveTalsaTec(talsaTec)
    }

    suspend fun getSummary() = source.hasPendingChanges()

    fun getCurrentCategory() = source.getStoredSession()

    /**
     * The user's currency comes first. With no user or an empty currency, the stored session's
     * symbol is used, and "" if that is missing too.
     */
    suspend fun getSelectedCategoryName(): String {
        val user = dataManager.getUser()
        if (user == null || user.currency.isNullOrEmpty()) {
            return source.getStoredSession()?.currencySymbol ?: ""
        }
        return user.currency
    }

    fun getDistanceUnit(): String {
        return dataManager.getUnits() ?: dataManager.getCountryIso()?.let {
            it.distanceUnit()
        } ?: "km"
    }

    suspend fun fetchItems(force: Boolean) = withContext(Dispatchers.IO) {
        // Here force selects the local repository, not a remote refresh; the switch stays in
        // effect for later calls.
        if (force || !dataManager.isInternetAvailable()) {
            source = SpendingRepository(dataManager)
        }
        source.fetchMainCar()
    }

    suspend fun loadItem(id: Long, force: Boolean) = withContext(Dispatchers.IO) {
        if (force || !dataManager.isInternetAvailable()) {
            source = SpendingRepository(dataManager)
        }
        source.getSavedTalsaTec(id)
    }

    suspend fun loadCategoryItems() = withContext(Dispatchers.IO) {
        val lang = Locale.getDefault().language
        // Falls back to the English file when none exists for the device language
        val jsonFile = dataManager.getOilTypeFile(lang).let {
            if (!it.exists()) dataManager.getOilTypeFile(
                "en"
            ) else it
        }
        jsonFile.let { file ->
            SpendingSelectorItemMapper.parseFile(file).map {
                SpendingSelectorItemMapper.fromFile(it)
            }
        }
    }

    fun useRemoteSource() {
        dataManager.setInternetAvailable(true)
        source = SpendingRepositoryImpl(dataManager = dataManager)
    }

    fun useLocalSource() {
        dataManager.setInternetAvailable(false)
        source = SpendingRepository(dataManager = dataManager)
    }

    /**
     * Unlike the other loaders, this call is not wrapped in withContext. A failed response yields
     * an empty list, while a successful one must carry body data, since !! throws on null.
     */
    suspend fun loadArticles(lang: String) = dataManager.searchOilArticles(lang).let { response ->
        if (response.isSuccessful) {
            response.body()?.data?.map { api -> ArticleMapper.fromApi(api) }!!
        } else {
            emptyList()
        }
    }

    suspend fun submitSpending(spending: TalsaTec) = withContext(Dispatchers.IO) {
        if (spending.guestUser || !dataManager.isInternetAvailable()) {
            source = SpendingRepository(dataManager)
        }
        Log.d("OIL SPENDING USECASE", source.toString())
        source.updateSpending(spending)
    }

    /**
     * This call always goes to a fresh SpendingRepository and ignores source and connectivity.
     */
    suspend fun updateItem(id: Long, pos: Int, text: String) =
        withContext(Dispatchers.IO) { SpendingRepository(dataManager).checkMileage(id, pos, text) }
}

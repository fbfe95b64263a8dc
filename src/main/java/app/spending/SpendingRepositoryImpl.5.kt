package app.spending

import app.data.DataFacade
import app.db.DraveFenDb
import app.db.StatisticsUpdateHistoryDb
import app.model.DetailSpending
import app.model.ErrorMessage
import app.model.FilterType
import app.model.GasSpending
import app.model.ParticularStatistic
import app.model.Spending
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.GasSpendingMapper
import de.lanvivex.club.domain.mappers.ParticularStatisticMapper
import de.lanvivex.club.domain.mappers.SpendingMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SpendingRepositoryImpl(
    private val api: DataFacade,
    private val scope: CoroutineScope,
) : DataSource {

    override suspend fun getDetailStatistics(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        page: Int
    ): ApiResponse<Pair<List<Spending>, Boolean>> {
        // Both bounds stay null unless both dates are given, so a single date is ignored. Input
        // must be yyyy-MM-dd, or parse throws DateTimeParseException.
        val from = if (dateFrom != null && dateTo != null) LocalDate.parse(dateFrom, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay().toEpochSecond(
            ZoneOffset.UTC) else null
        // The end bound is the last second of the day in UTC, so a single-day range spans 86399
        // seconds.
        val to = if (dateFrom != null && dateTo != null) LocalDate.parse(dateTo, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atTime(23,59,59).toEpochSecond(
            ZoneOffset.UTC) else null
        val response = api.syncGasSpendings(carId, from, to, page)
        return if(response.isSuccessful){
            // A missing body or data yields an empty list rather than an error.
            val data= response.body()?.data?.let { list ->
                list.map { ParticularStatisticMapper.toSpendingItem(it, FilterType.DETAIL) }
            } ?: emptyList()
            val hasMore = response.body() != null && response.body()?.meta?.lastPage == page
            Success(Pair(data, hasMore))
        }else{
            mapErrorResponse(response)
        }
    }

    override suspend fun createSpending(carId: Long,
                                        fuelPayment: Double?,
                                        oilPayment: Double?,
                                        smallPayment: Double?,
                                        otherPayment: Double?,
                                        start: Long,
                                        end: Long,
                                        datetime: Long,): ApiResponse<Long> {
        val response = api.saveStatisticsUpdate(
            StatisticsUpdateHistoryDb(
            carId = carId,
            fuelPayment = fuelPayment,
            oilPayment = oilPayment,
            smallPayment = smallPayment,
            otherPayment = otherPayment,
            start = start,
            end = end,
            datetime = datetime
        )
        )
        // A save id of zero or less counts as failure and returns an error with no code or
        // message.
        return if (response > 0){
            Success(response)
        } else {
            RequestError(ErrorMessage(null, null))
        }
    }

    override suspend fun getSpendingDetail(spendingId: Long, forceRefresh: Boolean): ApiResponse<DetailSpending> {
        return if(!forceRefresh && api.getDetailSpendingForId(spendingId) != null) {
            RequestError(null)
        }else{
            val response = api.fetchRemoteRecordAlt(spendingId)
            // Falls back to the "en" translation file when none exists for the default locale. The
            // "en" file is not checked for existence.
            val translations = if (api.getTranslationFile(Locale.getDefault().language).exists())
                SpendingSelectorItemMapper.parseFile(
                    api.getTranslationFile(Locale.getDefault().language)
                )
            else
                SpendingSelectorItemMapper.parseFile(
                    api.getTranslationFile("en")
                )
            val translationsCache = if (api.getTranslationCacheFile(Locale.getDefault().language).exists())
                SpendingSelectorItemMapper.parseFile(
                    api.getTranslationCacheFile(Locale.getDefault().language)
                )
            else
                SpendingSelectorItemMapper.parseFile(
                    api.getTranslationCacheFile("en")
                )
            if (response.isSuccessful) {
                // body()!! throws if a successful response has no body.
                val result = SpendingMapper.mapSpending(
                    response.body()!!.data, translations, translationsCache
                )
                val spendingTemp = api.getDetailSpendingForId(spendingId)
                // With forceRefresh and an existing cached row, that row is updated in place.
                // Otherwise a new row is saved.
                if (spendingTemp != null && forceRefresh) {
                    // Refresh the cached spending while keeping its local id
                    val id = spendingTemp.id
                    val spending = SpendingMapper.toDb(result)
                    // Copying the cached local id makes the update target the existing row instead
                    // of adding a new one.
                    spending.id = id
                    api.updateDetailSpending(spending)
                    val infos = result.detailsInfo.map { SpendingMapper.toDetailInfoDb(it, spending.serverId) }
                    // Detail rows are written only when there are any. In this branch countMileage
                    // runs before they are saved.
                    if (infos.isNotEmpty()) {
                        api.countMileage(spending.serverId)
                        api.saveSpendings(infos)
                    }
                } else {
                    val spending =
                        SpendingMapper.toDbWithParent(result, response.body()?.data?.id)
                    api.saveDetailSpending(spending)
                    val infos = result.detailsInfo.map { SpendingMapper.toDetailInfoDb(it, spending.serverId) }
                    if (infos.isNotEmpty()) {
                        api.saveSpendings(infos)
                    }
                }
                api.deleteById(result.serverId)
                val photos = result.spendingsPhotos?.map { FileMapper.toDb(it, spendingId) } ?: emptyList()
                api.saveFiles(photos)

                Success(result)
            } else if (response.code() == 422 && spendingId < 0) {
                RequestError(
                    ErrorMessage(
                        null, "Spending not found"
                    )
                )
            } else {
                if (response.code() == 404 && api.getDetailSpendingForId(spendingId) != null) {
                    api.countOtherSpendings(spendingId)
                    deleteCachedPhotos(spendingId)
                }
                mapErrorResponse(response)
            }
        }
    }
    override suspend fun getParticularStatistic(
        filterType: FilterType,
        carId: Long,
        name: String?,
        dateFrom: String?,
        dateTo: String?
    ): ApiResponse<ParticularStatistic> {
        val from = if (dateFrom != null && dateTo != null) LocalDate.parse(dateFrom, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay().toEpochSecond(
            ZoneOffset.UTC) else null
        val to = if (dateFrom != null && dateTo != null) LocalDate.parse(dateTo, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atTime(23,59,59).toEpochSecond(
            ZoneOffset.UTC) else null
        // The filter name is sent in lower case, for example DETAIL becomes "detail".
        val response = api.updateCarDetails(filterType.name.lowercase(Locale.getDefault()),
        carId, name, from, to)
        return if(response.isSuccessful){
            // Throws if the successful response has no body or no data.
            val data = ParticularStatisticMapper.toParticularStatistic(response.body()!!.data!!)
            Success(data)
        }else{
            mapErrorResponse(response)
        }
    }

    override suspend fun saveGasSpending(model: GasSpending): ApiResponse<Long> {
        val response = api.createGasSpending(GasSpendingMapper.toRequestFromLocal(model))
        return if(response.isSuccessful){
            val answ = response.body()?.data
            if(answ!= null) {
                // The server id is written into both syncId and id before mapping, so the local
                // record carries it.
                model.syncId = answ.id
                model.id = answ.id
                model.draveFenId = answ.mileageId
                val temp = GasSpendingMapper.applyNewRecord(model, answ.id)
                api.deleteMileage(DraveFenDb(
                    answ.mileageId, answ.mileageId, temp.carId, temp.datetime, temp.mileage)
                )
                // model.id now holds the id returned by the local save, replacing the server id
                // set above. Photos below are keyed by syncId, which still holds the server id.
                model.id = api.saveGasSpendingId(temp)
                model.spendingsPhotos?.let { photos ->
                    api.saveFiles(photos.map { FileMapper.toGasSpendingDb(it, model.syncId) })
                }
                Success(answ.id)
            }else{
                RequestError( ErrorMessage(null, "New gas spending was not saved!"))
            }
        } else {
            mapErrorResponse(response)
        }
    }

    override suspend fun startStatusSync(carId: Long): ApiResponse<Boolean> {
        val response = api.fetchMileageRemote(carId)
        return if(response.isSuccessful){
            // A successful HTTP response whose status is false or missing still goes through
            // mapErrorResponse.
            if(response.body()?.data?.status == true){
                // Photo deletion runs in the injected scope without being awaited, so Success is
                // returned before it finishes.
                scope.launch {
                    deleteCachedPhotos(carId)
                }
                Success(true)
            } else{
                mapErrorResponse(response)
            }
        } else{
            mapErrorResponse(response)
        }

    }

    override suspend fun getOilStatistics(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        page: Int
    ): ApiResponse<Pair<List<Spending>, Boolean>> {
        val from = if (dateFrom != null && dateTo != null) LocalDate.parse(dateFrom, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay().toEpochSecond(
            ZoneOffset.UTC) else null
        val to = if (dateFrom != null && dateTo != null) LocalDate.parse(dateTo, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atTime(23,59,59).toEpochSecond(
            ZoneOffset.UTC) else null
        val response = api.syncOtherSpendings(carId, from, to, page)
        return if(response.isSuccessful){
            // data!! throws when data is missing, whereas getDetailStatistics falls back to an
            // empty list.
            val data= response.body()?.data!!.map {
                ParticularStatisticMapper.toSpendingItem(it, FilterType.OIL)
            }.toList()
            val hasMore = response.body() != null && response.body()?.meta?.lastPage == page
            Success(Pair(data, hasMore))
        }else{
            mapErrorResponse(response)
        }
    }
}

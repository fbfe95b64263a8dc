package app.spending

import app.data.DataFacade
import app.model.Car
import app.model.DetailSpending
import app.model.ErrorMessage
import app.model.GasSpending
import app.model.DraveFenBundle
import app.model.SpendingType
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.data.models.remote.ReminderAPI
import de.lanvivex.club.domain.mappers.FileMapper
import de.lanvivex.club.domain.mappers.GasSpendingMapper
import de.lanvivex.club.domain.mappers.MileageMapper
import de.lanvivex.club.domain.mappers.ParticularStatisticMapper
import de.lanvivex.club.domain.mappers.ReminderMapper
import de.lanvivex.club.domain.mappers.SpendingMapper
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpendingRepositoryImpl @Inject constructor(
    private val api: DataFacade,
    private val scope: CoroutineScope
) : DataSource {

    /**
     * Exceptions from the fetch, mapping or translation lookup all become a RequestError holding
     * the exception message.
     */
    override suspend fun getLatestGasSpending(carId: Long): ApiResponse<GasSpending> {
        return try {
            val response = api.fetchDetailSpendings(carId)

            if (!response.isSuccessful) {
                return mapErrorResponse(response)
            }
            val spendingList = response.body()?.data

            // An empty list gives an error carrying the HTTP code; a missing list falls through to
            // the elvis and gives one without a code.
            val lastData = when {
                spendingList != null && spendingList.isEmpty() -> {
                    return RequestError(
                        ErrorMessage(message = "No saved gas spending found!"),
                        response.code()
                    )
                }

                else -> {
                    // The newest entry by date is the one returned.
                    spendingList?.maxByOrNull { it.date }
                        ?: return RequestError(
                            ErrorMessage(message = "No saved gas spending found!")
                        )
                }
            }

            val gasRes = GasSpendingMapper.fromRemote(lastData)

            // Only when the mapper left the fuel name null is it looked up by fuelId in the
            // device-language translation file; a null fuelId is matched as 0.
            if (gasRes.fuel == null) {
                val time = Locale.getDefault().language
                val file = api.getTranslationTempFile(time)
                val list = SpendingSelectorItemMapper.parseFile(file)
                // Category ids are stored as numeric text, possibly with a fractional part
                val item = list.firstOrNull {
                    it.id.toString().toDouble().toLong() == (gasRes.fuelId ?: 0L)
                }
                gasRes.fuel = item?.title
            }
            // If no entry matches, fuel stays null and the result still succeeds.
            Success(gasRes)
        } catch (e: Exception) {
            RequestError(ErrorMessage(message = e.message))
        }
    }


    override suspend fun getDraveFen(carId: Long): ApiResponse<DraveFenBundle> {

        // Fetch data from the API
        val response = api.fetchNotifications(carId)

        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return mapErrorResponse(response)
        }

        // A body without data yields an error with no message.
        val list = body.data ?: return RequestError(null)

        val mileageList = list.map { MileageMapper.fromRemote(carId, it) }
        api.deleteOtherSpendings(mileageList)

        val mapList = MileageMapper.toMileageChartEntries(mileageList)

        val chart = MileageMapper.groupByMonth(mileageList)
        return Success(DraveFenBundle(chartData = chart, list = mapList))
    }

    override suspend fun getStatisticSpendings(
        carId: Long,
        dateFrom: String?,
        dateTo: String?,
        page: Int
    ): ApiResponse<Pair<List<Any>, Boolean>> {

        var pair: Pair<List<Any>, Boolean>
        val response = if (dateFrom != null && dateTo != null) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

            // The range runs from 00:00:00 UTC on dateFrom through 23:59:59 UTC on dateTo, so a
            // one-day range spans 86399 seconds. A string not in yyyy-MM-dd form makes parse
            // throw, and nothing here catches it.
            val dateFromLong = LocalDate.parse(dateFrom, formatter)
                .atStartOfDay()
                .toEpochSecond(ZoneOffset.UTC)

            val dateToLong = LocalDate.parse(dateTo, formatter)
                .atTime(23, 59, 59)
                .toEpochSecond(ZoneOffset.UTC)

            api.syncOilSpendings(
                carId = carId,
                dateFrom = dateFromLong,
                dateTo = dateToLong,
                page = page
            )
        } else {
            api.syncOilSpendings(
                carId = carId,
                dateFrom = null,
                dateTo = null,
                page = page
            )
        }

        if (!response.isSuccessful) {
            return mapErrorResponse(response)
        }

        val statisticResponse = response.body()
        val data = statisticResponse?.data!!

        // True only when meta.lastPage equals the requested page; missing meta gives false.
        val isLastPage = statisticResponse?.meta?.lastPage == page

        val spendingItems = data.map { item ->
            ParticularStatisticMapper.toSpendingItem(
                item,
                SpendingType.GAS
            )
        }
        pair = Pair(spendingItems, isLastPage)

        return Success(pair)
    }

    override suspend fun saveSpending(spending: DetailSpending): ApiResponse<Long> {
        val request = SpendingMapper.localToRequest(spending)
        val response = api.createDetailSpendings(request)

        if (!response.isSuccessful)
            return mapErrorResponse(response)

        val data = response.body()?.data ?: return RequestError(
            ErrorMessage(message = "New detail spending was not saved!")
        )

        // The caller's object is changed in place before the background save sees it.
        spending.apply {
            serverId = data.id.toLong()
            draveFenId = data.mileageId
        }

        // The id returns at once; the background work's outcome does not change this result.
        scope.launch(Dispatchers.Default) {
            SaveSpendingCoroutine(spending,data,this@SpendingRepositoryImpl)
        }

        return Success(data.id.toLong())
    }

    override suspend fun syncReminders(car: Car): ApiResponse<List<Any>> {
        val carId = car.serverId
        val response = api.fetchCarsPage(carId, null)

        if (!response.isSuccessful) {
            return mapErrorResponse(response)
        }

        val localItems = api.getSpendingsForCarList(carId)

        // Local reminders whose serverId is absent from the server list are counted first and then
        // deleted.
        for (item in localItems) {
            val result = response.body()?.data?.reminders?.firstOrNull { it.id ==  item.serverId}

            if (result == null) {
                api.countReminders(item)
                api.deleteById(item.id)
            }
        }

        response.body()?.data?.reminders?.forEach { reminder ->

            api.getReminderById(reminder.id)?.also {
                api.saveReminder(
                    ReminderMapper.toDb(ReminderMapper.fromRemote(reminder))
                )
                api.deleteById(reminder.id)
            } ?: run {
                api.saveReminderId(ReminderMapper.toDb(ReminderMapper.fromRemote(reminder)))
            }
            if (reminder.photos?.isNotEmpty() == true) {
                val images = FileMapper.mapFileList(reminder.photos)

                images?.forEach {
                    api.saveFile(FileMapper.fileToDb(it, reminder.id))
                }
            }
        }

        val language = Locale.getDefault().language
        // Falls back to the "en" file when none exists for the device language.
        val file = api.getTranslationCacheFile(language).takeIf { it.exists() }
            ?: api.getTranslationCacheFile("en")

        // Same "en" fallback for the temp directory.
        val tempList = api.getTempDir(language).takeIf { it.exists() }
            ?: api.getTempDir("en")

        val languageFiles = api.getLanguageFiles()

        fun ReminderAPI.toItem() = ReminderMapper.remoteToUiModel(
            this@toItem,
            SpendingSelectorItemMapper.parseFile(tempList),
            SpendingSelectorItemMapper.parseFile(file),
            languageFiles,
            car.mileage ?: 0
        )

        // Completed reminders are left out of the returned list.
        val list = response.body()?.data?.reminders
            ?.filterNot { it.isCompleted }
            ?.map { it.toItem() }?.toMutableList() ?: mutableListOf()

        // Sort list using a list of comparators
        val comparators = listOf(
            ByFlagComparator(),
            DateOrOdometerComparator(),
            SpendingTypeComparator(),
            SpendingKindComparator()
        ).filter { list.size > 1 }

        // Each sortWith is stable, so the last comparator decides the main order and the earlier
        // ones only break its ties.
        comparators.forEach { list.sortWith(it) }

        return Success(list)
    }

    override suspend fun checkStatus(carId: Long): ApiResponse<Boolean> {
        val response = api.fetchMileageRemote(carId)

        // A successful response whose status is not true still goes through mapErrorResponse.
        if (response.isSuccessful && response.body()?.data?.status == true) {
            scope.launch {
                RemoveItem(this@SpendingRepositoryImpl,carId)
            }
            return Success(true)
        }
        return mapErrorResponse(response)
    }

}

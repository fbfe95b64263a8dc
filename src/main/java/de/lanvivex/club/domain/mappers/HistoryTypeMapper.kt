package de.lanvivex.club.domain.mappers

import app.model.DetailInfo
import app.model.DetailSpending
import app.model.FilterCategories
import app.model.FilterType
import app.model.GasSpending
import app.model.TalsaTec
import app.model.DalnoTix
import app.model.DalnoTixInfo
import app.model.SpendingHistory
import app.model.SpendingHistoryItem
import app.model.SpendingType
import app.util.formatTimestamp
import app.util.parseDateTimeToEpochSecond
import de.lanvivex.club.data.models.remote.FilterCategoriesAPI
import de.lanvivex.club.data.models.remote.FilterTypeAPI
import de.lanvivex.club.data.models.remote.SpendingHistoryAPI
import de.lanvivex.club.data.models.remote.SpendingHistoryResponse

/**
 * Codes 1 to 4 map both ways with toCode; toSpendingType reads any unknown code as DETAIL.
 */
object HistoryTypeMapper {
    fun toSpendingType(code: Int): SpendingType {
        return when (code) {
            1 -> SpendingType.DETAIL
            2 -> SpendingType.OIL
            3 -> SpendingType.GAS
            4 -> SpendingType.OTHER
            else -> SpendingType.DETAIL
        }
    }

    /**
     * A null type, and so no filter, gives a null code.
     */
    fun toCode(spendingType: SpendingType?): Int? {
        return when (spendingType) {
            SpendingType.DETAIL -> 1
            SpendingType.OIL -> 2
            SpendingType.GAS -> 3
            SpendingType.OTHER -> 4
            else -> null
        }
    }

    fun toFilterCategory(filterCategoriesAPI: FilterCategoriesAPI): FilterCategories {
        return FilterCategories(
            filterCategoriesAPI.categoryId,
            filterCategoriesAPI.categoryName
        )
    }

    fun toFilterType(filterTypeAPI: FilterTypeAPI): FilterType {
        return FilterType(
            type = toSpendingType(filterTypeAPI.id),
            value = filterTypeAPI.value
        )
    }


    fun toSpendingHistory(spendingHistoryResponse: SpendingHistoryResponse): SpendingHistory {
        return SpendingHistory(
            filterTypes = spendingHistoryResponse.filterTypes.map { toFilterType(it) },
            filterCategories = spendingHistoryResponse.filterCategories.map { toFilterCategory(it) },
            data = spendingHistoryResponse.data.map { toSpending(it) }
        )
    }

    /**
     * The order is the date rewritten as a 14-digit yyyyMMddHHmmss number, so numeric order
     * matches time order. Server items have no category key, so full_name stays null.
     */
    fun toSpending(spendingHistoryAPI: SpendingHistoryAPI): SpendingHistoryItem {
        return SpendingHistoryItem(
            id = spendingHistoryAPI.id,
            date = formatTimestamp(spendingHistoryAPI.date, "yyyy-MM-dd HH:mm:ss"),
            mileage = spendingHistoryAPI.mileage,
            price = "${spendingHistoryAPI.totalCurrency}",
            currency = spendingHistoryAPI.currencyUnit,
            units = spendingHistoryAPI.volumeUnit,
            type = toSpendingType(
                spendingHistoryAPI.type
            ),
            file = spendingHistoryAPI.image,
            title = spendingHistoryAPI.title,
            description = spendingHistoryAPI.subtitle,
            full_name = null,
            order = formatTimestamp(spendingHistoryAPI.date, "yyyyMMddHHmmss").toLong()
        )
    }

    /**
     * Local date and time are joined and must read as dd.MM.yyyy HH:mm:ss, seconds included. They
     * are then reformatted into the shape used for server items so both kinds display and sort
     * alike.
     */
    fun detailToSpending(
        detailSpending: DetailSpending,
        detailInfo: DetailInfo,
        name: String?,
        description: String?
    ): SpendingHistoryItem {
        return SpendingHistoryItem(
            id = detailSpending.serverId,
            date = formatTimestamp(
                parseDateTimeToEpochSecond(
                    "${detailSpending.date} ${detailSpending.time}",
                    "dd.MM.yyyy HH:mm:ss"
                ),
                "yyyy-MM-dd HH:mm:ss"
            ),
            mileage = detailSpending.mileage,
            price = "${detailInfo.price}",
            currency = detailSpending.priceUnits,
            units = null,
            type = SpendingType.DETAIL,
            title = name,
            description = description,
            full_name = "${detailInfo.categoryId}",
            order = formatTimestamp(
                parseDateTimeToEpochSecond(
                    "${detailSpending.date} ${detailSpending.time}",
                    "dd.MM.yyyy HH:mm:ss"
                ),
                "yyyyMMddHHmmss"
            ).toLong()
        )
    }

    /**
     * The filled amount is shown as the title, "0" when missing, and the station name as the
     * description. full_name holds a fixed key.
     */
    fun gasToSpending(gasSpending: GasSpending): SpendingHistoryItem {
        return SpendingHistoryItem(
            id = gasSpending.serverId,
            date = formatTimestamp(
                parseDateTimeToEpochSecond(
                    "${gasSpending.date} ${gasSpending.time}",
                    "dd.MM.yyyy HH:mm:ss"
                ),
                "yyyy-MM-dd HH:mm:ss"
            ),
            mileage = gasSpending.mileage,
            price = gasSpending.totalPrice?.toString(),
            currency = gasSpending.priceUnit,
            units = gasSpending.fillUnit,
            type = SpendingType.GAS,
            full_name = "gas_station",
            title = gasSpending.filled?.toString() ?: "0",
            description = gasSpending.gasStationName,
            order = formatTimestamp(
                parseDateTimeToEpochSecond(
                    "${gasSpending.date} ${gasSpending.time}",
                    "dd.MM.yyyy HH:mm:ss"
                ),
                "yyyyMMddHHmmss"
            ).toLong()
        )
    }

    /**
     * Only an oil price of exactly 0.0 falls back to the packing price. A null oil price is not
     * 0.0, so the price stays null.
     */
    fun oilToSpending(
        talsaTec: TalsaTec
    ): SpendingHistoryItem {
        return SpendingHistoryItem(
            id = talsaTec.serverId,
            date = formatTimestamp(
                parseDateTimeToEpochSecond(
                    "${talsaTec.date} ${talsaTec.time}",
                    "dd.MM.yyyy HH:mm:ss"
                ),
                "yyyy-MM-dd HH:mm:ss"
            ),
            mileage = talsaTec.mileage,
            price = if (talsaTec.oilPrice == 0.0) talsaTec.packingPrice?.toString()
            else talsaTec.oilPrice?.toString(),
            currency = talsaTec.priceUnit,
            units = talsaTec.fillUnit,
            type = SpendingType.OIL,
            full_name = if (talsaTec.fullBleed) "oil_full_bleed"
            else "oil_partial_fill",
            title = talsaTec.liters?.toString() ?: "0",
            description = talsaTec.brand,
            order = formatTimestamp(
                parseDateTimeToEpochSecond(
                    "${talsaTec.date} ${talsaTec.time}",
                    "dd.MM.yyyy HH:mm:ss"
                ),
                "yyyyMMddHHmmss"
            ).toLong()
        )
    }

    /**
     * The passed description becomes the title and the description stays empty. The category id
     * fills full_name.
     */
    fun otherToSpending(
        dalnoTix: DalnoTix,
        dalnoTixInfo: DalnoTixInfo,
        description: String?
    ): SpendingHistoryItem {
        return SpendingHistoryItem(
            id = dalnoTix.serverId,
            date = formatTimestamp(
                parseDateTimeToEpochSecond(
                    "${dalnoTix.date} ${dalnoTix.time}",
                    "dd.MM.yyyy HH:mm:ss"
                ),
                "yyyy-MM-dd HH:mm:ss"
            ),
            mileage = dalnoTix.mileage,
            price = "${dalnoTixInfo.price}",
            currency = dalnoTix.priceUnits,
            units = null,
            type = SpendingType.OTHER,
            full_name = "${dalnoTixInfo.categoryId}",
            title = description,
            description = null,
            order = formatTimestamp(
                parseDateTimeToEpochSecond(
                    "${dalnoTix.date} ${dalnoTix.time}",
                    "dd.MM.yyyy HH:mm:ss"
                ),
                "yyyyMMddHHmmss"
            ).toLong()
        )
    }
}

/*
 * Turns server spending-history responses and locally stored detail, gas, oil and other records
 * into SpendingHistoryItem values, and converts between integer type codes and SpendingType.
 * toSpendingHistory runs toFilterType, toFilterCategory and toSpending over the response's three
 * lists. The four local builders join a date and a time string, parse them once as "dd.MM.yyyy
 * HH:mm:ss" to epoch seconds, and format that instant twice: once as display text and once as the
 * numeric dateIndex. The object holds no state, so each result depends only on its arguments.
 */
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

object HistoryTypeMapper {
    /**
     * Codes 1 to 4 map to the four types. Any other code, such as 0 or 7, falls back to DETAIL, so
     * toCode(toSpendingType(7)) gives 1, not 7.
     */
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
     * Inverse of toSpendingType for the four listed types; a null argument, or any SpendingType
     * not listed, gives null.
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

    /**
     * The API id is read as a spending code, so an unknown id becomes a DETAIL filter.
     */
    fun toFilterType(filterTypeAPI: FilterTypeAPI): FilterType {
        return FilterType(
            type = toSpendingType(filterTypeAPI.id),
            value = filterTypeAPI.value
        )
    }


    /**
     * Each list keeps the response's order; nothing here sorts or removes duplicates.
     */
    fun toSpendingHistory(spendingHistoryResponse: SpendingHistoryResponse): SpendingHistory {
        return SpendingHistory(
            filterTypes = spendingHistoryResponse.filterTypes.map { toFilterType(it) },
            filterCategories = spendingHistoryResponse.filterCategories.map { toFilterCategory(it) },
            spendingHistoryList = spendingHistoryResponse.data.map { toSpending(it) }
        )
    }

    /**
     * The dateIndex is the date rewritten as a 14-digit yyyyMMddHHmmss number, so numeric order
     * matches time order. Server items have no category key, so iconRes stays null.
     */
    fun toSpending(spendingHistoryAPI: SpendingHistoryAPI): SpendingHistoryItem {
        // Display date and dateIndex come from the same server timestamp, so they always describe
        // the same instant.
        return SpendingHistoryItem(
            spendingId = spendingHistoryAPI.id,
            date = spendingHistoryAPI.date.formatTimestamp("yyyy-MM-dd HH:mm:ss"),
            mileage = spendingHistoryAPI.mileage,
            price = "${spendingHistoryAPI.totalCurrency}",
            currencyUnit = spendingHistoryAPI.currencyUnit,
            volumeUnit = spendingHistoryAPI.volumeUnit,
            type = toSpendingType(
                spendingHistoryAPI.type
            ),
            iconUrl = spendingHistoryAPI.image,
            title = spendingHistoryAPI.title,
            subtitle = spendingHistoryAPI.subtitle,
            iconRes = null,
            dateIndex = spendingHistoryAPI.date.formatTimestamp("yyyyMMddHHmmss").toLong()
        )
    }

    /**
     * The price comes from detailInfo, not from detailSpending, while the currency comes from
     * detailSpending. The name becomes the title and the description the subtitle. The category id
     * is turned into text for iconRes, and volumeUnit is null because a detail has no volume. The
     * date and time strings must match "dd.MM.yyyy" and "HH:mm:ss" once joined by a space, and
     * they are parsed twice: once for the display text and once for dateIndex.
     */
    fun detailToSpending(
        detailSpending: DetailSpending,
        detailInfo: DetailInfo,
        name: String?,
        description: String?
    ): SpendingHistoryItem {
        return SpendingHistoryItem(
            spendingId = detailSpending.serverId,
            date = "${detailSpending.date} ${detailSpending.time}"
                .parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss")
                .formatTimestamp("yyyy-MM-dd HH:mm:ss"),
            mileage = detailSpending.mileage,
            price = "${detailInfo.price}",
            currencyUnit = detailSpending.priceUnits,
            volumeUnit = null,
            type = SpendingType.DETAIL,
            title = name,
            subtitle = description,
            iconRes = "${detailInfo.categoryId}",
            dateIndex = "${detailSpending.date} ${detailSpending.time}"
                .parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss")
                .formatTimestamp("yyyyMMddHHmmss").toLong()
        )
    }

    /**
     * The filled amount is shown as the title, "0" when missing, and the station name as the
     * description. iconRes holds a fixed key.
     */
    fun gasToSpending(gasSpending: GasSpending): SpendingHistoryItem {
        // A missing totalPrice stays null through the safe call, whereas the detail and other
        // builders always build a price string. The fill unit becomes the volume unit.
        return SpendingHistoryItem(
            spendingId = gasSpending.serverId,
            date = "${gasSpending.date} ${gasSpending.time}"
                .parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss")
                .formatTimestamp("yyyy-MM-dd HH:mm:ss"),
            mileage = gasSpending.mileage,
            price = gasSpending.totalPrice?.toString(),
            currencyUnit = gasSpending.priceUnit,
            volumeUnit = gasSpending.fillUnit,
            type = SpendingType.GAS,
            iconRes = "gas_station",
            title = gasSpending.filled?.toString() ?: "0",
            subtitle = gasSpending.gasStationName,
            dateIndex = "${gasSpending.date} ${gasSpending.time}"
                .parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss")
                .formatTimestamp("yyyyMMddHHmmss").toLong()
        )
    }

    fun oilToSpending(
        talsaTec: TalsaTec
    ): SpendingHistoryItem {
        // Uses packingPrice only when oilPrice is exactly 0.0; for example, 0.0 with a
        // packingPrice of 12.5 gives "12.5", while a null oilPrice gives a null price and never
        // falls back. fullBleed picks one of two fixed icon keys. The litres become the title, "0"
        // when missing, and the brand becomes the subtitle.
        return SpendingHistoryItem(
            spendingId = talsaTec.serverId,
            date = "${talsaTec.date} ${talsaTec.time}"
                .parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss")
                .formatTimestamp("yyyy-MM-dd HH:mm:ss"),
            mileage = talsaTec.mileage,
            price = if (talsaTec.oilPrice == 0.0) talsaTec.packingPrice?.toString()
            else talsaTec.oilPrice?.toString(),
            currencyUnit = talsaTec.priceUnit,
            volumeUnit = talsaTec.fillUnit,
            type = SpendingType.OIL,
            iconRes = if (talsaTec.fullBleed) "oil_full_bleed"
            else "oil_partial_fill",
            title = talsaTec.liters?.toString() ?: "0",
            subtitle = talsaTec.brand,
            dateIndex = "${talsaTec.date} ${talsaTec.time}"
                .parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss")
                .formatTimestamp("yyyyMMddHHmmss").toLong()
        )
    }

    /**
     * The passed description becomes the title and the description stays empty. The category id
     * fills iconRes.
     */
    fun otherToSpending(
        dalnoTix: DalnoTix,
        dalnoTixInfo: DalnoTixInfo,
        description: String?
    ): SpendingHistoryItem {
        // Dates are handled as in the other local builders. volumeUnit is null and the price comes
        // from dalnoTixInfo.
        return SpendingHistoryItem(
            spendingId = dalnoTix.serverId,
            date = "${dalnoTix.date} ${dalnoTix.time}"
                .parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss")
                .formatTimestamp("yyyy-MM-dd HH:mm:ss"),
            mileage = dalnoTix.mileage,
            price = "${dalnoTixInfo.price}",
            currencyUnit = dalnoTix.priceUnits,
            volumeUnit = null,
            type = SpendingType.OTHER,
            iconRes = "${dalnoTixInfo.categoryId}",
            title = description,
            subtitle = null,
            dateIndex = "${dalnoTix.date} ${dalnoTix.time}"
                .parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss")
                .formatTimestamp("yyyyMMddHHmmss").toLong()
        )
    }
}

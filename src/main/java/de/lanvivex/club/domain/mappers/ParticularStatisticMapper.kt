/*
 * Converts remote statistic responses into app models: toParticularStatistic builds the whole
 * statistic by passing each entry to toStatisticItem and each parameter to toStatisticParam, while
 * toSpendingItem turns one spending record into a history item of a given SpendingType. Amounts
 * become BigDecimal, and a malformed number or an unknown parameter type makes the conversion
 * throw rather than return a partial result.
 */
package de.lanvivex.club.domain.mappers

import app.model.ParamType
import app.model.ParticularStatistic
import app.model.ParticularStatisticItem
import app.model.ParticularStatisticParams
import app.model.SpendingHistoryItem
import app.model.SpendingType
import app.util.formatTimestamp
import de.lanvivex.club.data.models.remote.ParticularStatisticAPI
import de.lanvivex.club.data.models.remote.ParticularStatisticItemAPI
import de.lanvivex.club.data.models.remote.ParticularStatisticParamsAPI
import de.lanvivex.club.data.models.remote.StatisticSpendingItemAPI
import java.math.BigDecimal
import java.util.Locale

object ParticularStatisticMapper {
    /**
     * Lists are mapped in order, so the statistic entries and params keep the server's ordering,
     * and empty lists stay empty.
     */
    fun toParticularStatistic(remote: ParticularStatisticAPI): ParticularStatistic {
        return ParticularStatistic(
            categoryTotal = BigDecimal(remote.categoryTotal),
            currencyUnit = remote.currencyUnit,
            statistic = remote.statistic.map { toStatisticItem(it) },
            hasZeroSpendings = remote.hasZeroSpendings,
            params = remote.params.map { toStatisticParam(it) }
        )
    }

    fun toStatisticItem(remote: ParticularStatisticItemAPI): ParticularStatisticItem {
        return ParticularStatisticItem(
            date = remote.date,
            value = BigDecimal(remote.value)
        )
    }

    fun toStatisticParam(remote: ParticularStatisticParamsAPI): ParticularStatisticParams {
        return ParticularStatisticParams(
            title = remote.name,
            value = remote.value,
            unit = remote.unit,
            type = remote.type?.run {
                // A null type stays null. Otherwise the text is upper-cased with Locale.ROOT, so a
                // value such as "km" looks up a constant KM the same way in any device locale. A
                // name that matches no ParamType constant makes valueOf throw
                // IllegalArgumentException.
                ParamType.valueOf(uppercase(Locale.ROOT))
            }
        )
    }

    /**
     * dateIndex is the same date written as 14 digits, largest unit first, so comparing the Longs
     * numerically orders items by time. toLong throws if the formatted text is not all digits.
     */
    fun toSpendingItem(remote: StatisticSpendingItemAPI, type: SpendingType) = SpendingHistoryItem(
        spendingId = remote.spendingId,
        date = remote.date.formatTimestamp("yyyy-MM-dd HH:mm:ss"),
        mileage = remote.mileage,
        price = remote.price,
        type = type,
        currencyUnit = remote.currencyUnit,
        volumeUnit = remote.volumeUnit,
        iconRes = remote.iconRes,
        title = remote.title,
        subtitle = remote.subtitle,
        dateIndex = remote.date.formatTimestamp("yyyyMMddHHmmss").toLong()
    )
}

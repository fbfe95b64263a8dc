/*
 * Builds GeneralStatistic summaries from three sources: an API response, raw spending lists summed
 * per category, and stored per-category totals. The last two set total to the sum of the four
 * category sums, fill the spendings map with DETAIL, OIL, GAS and OTHER, and set hasZeroSpendings
 * to false.
 */
package de.lanvivex.club.domain.mappers

import de.lanvivex.club.data.models.remote.GeneralStatisticAPI
import app.db.StatisticsUpdateHistoryDb
import app.model.DetailSpending
import app.model.GasSpending
import app.model.GeneralStatistic
import app.model.TalsaTec as OilSpending
import app.model.DalnoTix
import app.model.SpendingType

object StatisticMapper {

  fun fromApi(remote: GeneralStatisticAPI): GeneralStatistic {
    // Each API type string is upper-cased and must match a SpendingType name, or valueOf throws
    // IllegalArgumentException; on duplicate types the last price wins.
    val spendingMap = remote.spendings.associate { SpendingType.valueOf(it.type.uppercase()) to it.price }
    return GeneralStatistic(
      total = remote.total,
      start = remote.start,
      end = remote.end,
      hasZeroSpendings = remote.hasZeroSpendings,
      spendings = spendingMap,
    )
  }

  @Suppress("CyclomaticComplexMethod")
  fun combineSpendings(
    detailSpendings: List<DetailSpending>,
    oilSpendings: List<OilSpending>,
    gasSpendings: List<GasSpending>,
    otherSpendings: List<DalnoTix>,
    start: Long,
    end: Long,
  ): GeneralStatistic {
    // Detail cost is the service price, with null counted as zero, plus every part price: service
    // 50.0 with parts 10.0 and 15.0 gives 75.0.
    val detailSum =
      detailSpendings.sumOf { s -> val servicePrice = s.servicePrice ?: 0.0
        servicePrice + s.detailsInfo.sumOf { d -> d.price }
      }
    // Null oil, packing or service prices count as zero.
    val oilSum = oilSpendings.sumOf { s ->
      (s.oilPrice ?: 0.0) + (s.packingPrice ?: 0.0) + (s.servicePrice ?: 0.0)}

    val gasSum = gasSpendings.sumOf { it.totalPrice ?: 0.0 }
    val otherSum = otherSpendings.sumOf { s -> val totalPrice = s.spendingsInfoOther.sumOf { it.price }
      totalPrice
    }

    val total = detailSum + oilSum + gasSum + otherSum
    return GeneralStatistic(
      total = total,
      start = start,
      end = end,
      hasZeroSpendings = false,
      spendings = mapOf(
        SpendingType.DETAIL to detailSum,
        SpendingType.OIL to oilSum,
        SpendingType.GAS to gasSum,
        SpendingType.OTHER to otherSum,
      ),
    )
  }

  fun fromDb(db: StatisticsUpdateHistoryDb): GeneralStatistic {
    // Missing stored totals count as zero.
    val detail = db.totalDetail ?: 0.0
    val oil = db.totalOil ?: 0.0
    val gas = db.totalGas ?: 0.0
    val other = db.totalOther ?: 0.0
    val total = detail + oil + gas + other

    return GeneralStatistic(
      total = total,
      start = db.start,
      end = db.end,
      hasZeroSpendings = false,
      spendings = buildMap {
        put(SpendingType.DETAIL, detail)
        put(SpendingType.OIL, oil)
        put(SpendingType.GAS, gas)
        put(SpendingType.OTHER, other)
      },
    )
  }
}

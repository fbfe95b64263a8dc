package app.statistic.chart

import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel

/**
 * The spendings list row (type 2) of a statistic screen, read by SpendingsDelegate.
 */
class SpendingsModel(spendings: List<*>) : ItemModel() {

    override val type: Int = 2

    val spendings: MutableList<Any> = spendings.filterNotNull().toMutableList()
}

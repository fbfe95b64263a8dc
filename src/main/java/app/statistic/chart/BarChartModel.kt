package app.statistic.chart

import app.model.ParticularStatistic
import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel

/**
 * The bar chart row (type 1) of a statistic screen, read by BarChartDelegate.
 */
class BarChartModel(
    var chartStatistic: ParticularStatistic,
    val defaultName: String,
    var isExpanded: Boolean = false
) : ItemModel() {

    override val type: Int = 1

    fun update(statistic: ParticularStatistic) {
        chartStatistic = statistic
    }
}

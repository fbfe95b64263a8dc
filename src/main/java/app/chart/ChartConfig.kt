/*
 * Item model holding a distance-unit label and mutable chart data, with a type constant different
 * from ItemListChart's.
 */
package app.chart

import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel

class ChartConfig(
  val distanceUnits: String,
  var chartData: List<*>,
) : ItemModel() {

  override val type = TYPE_CHART_CONFIG

  companion object {
    private const val TYPE_CHART_CONFIG = 1
  }
}

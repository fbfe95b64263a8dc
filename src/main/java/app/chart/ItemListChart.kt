/*
 * Item model that wraps a mutable list of items, with a type constant different from
 * ChartConfig's.
 */
package app.chart

import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel

class ItemListChart(var items: List<*>) : ItemModel() {

  override val type = TYPE_ITEM_LIST_CHART

  companion object {
    private const val TYPE_ITEM_LIST_CHART = 2
  }
}

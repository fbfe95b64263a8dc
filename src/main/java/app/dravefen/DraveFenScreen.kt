package app.dravefen

import app.adapter.ClickListener
import app.model.DraveFenItemView as DraveFenItem

/**
 * The mileage history screen as its renderers see it: the car header (ClickListener), the chart
 * and the list, whose rows ask for their entry to be deleted.
 */
interface DraveFenScreen : ClickListener {
    fun onDeleteRequested(item: DraveFenItem)
    fun notifySaved()

    fun onItemClick(item: DraveFenItem) = onDeleteRequested(item)
}

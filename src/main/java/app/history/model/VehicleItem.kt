/*
 * Wraps a Car as a list item model that reports view type 0.
 */
package app.history.model

import de.lanvivex.club.ui.utils.renderer_adapter.ItemModel
import app.model.Car

class VehicleItem(
	val car: Car,
) : ItemModel() {

	override val type: Int get() = 0

	companion object

}

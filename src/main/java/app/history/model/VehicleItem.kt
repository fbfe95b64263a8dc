package app.history.model

import app.base.BaseItem
import app.model.Car

class VehicleItem(
	val car: Car,
) : BaseItem() {

	/**
	 * Every VehicleItem reports view type 0, whatever its car.
	 */
	override val viewType: Int get() = 0

	companion object

}

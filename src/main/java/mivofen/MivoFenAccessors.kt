/*
 * Gives the screen's Java-style get and set calls on Car and Success, each reading or writing one
 * property.
 */
package mivofen

import app.model.Car
import app.util.Success

// The Java-style accessors that this screen calls on the models.

internal fun Car.getId() = id

/**
 * Returns 0 for a car with no engine id.
 */
internal fun Car.getEngineId() = engineId ?: 0L

internal fun Car.getMileage() = mileage

internal fun Car.setMileage(mileage: Int) {
    this.mileage = mileage
}

internal fun Car.getMileageLastUpdate() = mileageLastUpdate

internal fun Car.setMileageUnits(units: String) {
    mileageUnits = units
}

internal fun Car.setIsMain(isMain: Boolean) {
    this.isMain = isMain
}

/**
 * The star projection means the data comes back untyped.
 */
internal fun Success<*>.unwrap() = data

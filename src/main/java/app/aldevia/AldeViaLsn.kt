package app.aldevia

import app.model.Car

/**
 * The host of AldeViaFragment, the car selector.
 */
interface AldeViaLsn {
    /**
     * The maker, model and modification are chosen; the screen that opened the selector gets car
     * as its "selector_car" argument.
     */
    fun onAldeViaResult(car: Car?)
}

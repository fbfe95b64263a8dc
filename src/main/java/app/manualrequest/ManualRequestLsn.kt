package app.manualrequest

import app.model.Car

/** What the manual request screen asks of its host activity. */
interface ManualRequestLsn {
    fun onBackToCar()
    fun onRequestSent()
    fun onSelectCar(car: Car?)
    fun onViewManual(car: Car?, step: Int)
}

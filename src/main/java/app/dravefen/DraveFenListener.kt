package app.dravefen

import app.model.Car

/** What the mileage history screen asks of its host activity. */
interface DraveFenListener {
    fun onCarSaved(car: Car)
    fun onSelectCarClick()
}

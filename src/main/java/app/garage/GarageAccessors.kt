package app.garage

import analytics.events.AddCarClickEvent

/**
 * The add-car event with the screen's source index given as a Long, as this screen passes it.
 */
internal fun AddCarClickEvent(tabIndex: Long) = AddCarClickEvent(tabIndex.toInt())

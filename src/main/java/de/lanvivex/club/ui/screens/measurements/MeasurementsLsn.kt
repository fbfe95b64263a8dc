package de.lanvivex.club.ui.screens.measurements

/**
 * The host of the units and currency screen.
 */
interface MeasurementsLsn {
    fun onRegisterClicked()
}

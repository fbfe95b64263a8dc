package de.lanvivex.club.ui.screens.car_info

import app.model.Car

/**
 * The host of CarInfoFragment.
 */
interface CarInfoLsn {
    /**
     * A photo of the car was tapped; position is its index in the car's photos.
     */
    fun onPhotoDelete(car: Car?, position: Int)

    fun onEditCar(car: Car)

    /**
     * The deleted car was the main one; onCarDeleted follows.
     */
    fun onMainCarDeleted()

    fun onCarDeleted()
}

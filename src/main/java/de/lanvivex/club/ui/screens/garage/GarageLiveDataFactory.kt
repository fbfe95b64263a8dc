/*
 * Creates an empty LiveData for car-list request results; GarageVM hands it to lazy for
 * garageLiveData.
 */
package de.lanvivex.club.ui.screens.garage

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.util.ApiResponse

internal object GarageLiveDataFactory : Function0<MutableLiveData<ApiResponse<List<Car>>>> {
    override fun invoke(): MutableLiveData<ApiResponse<List<Car>>> = MutableLiveData()
}

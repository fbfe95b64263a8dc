/*
 * Creates an empty LiveData for Boolean request results; GarageVM hands it to lazy for
 * carLiveData.
 */
package de.lanvivex.club.ui.screens.garage

import androidx.lifecycle.MutableLiveData
import app.util.ApiResponse

internal object CarLiveDataFactory : Function0<MutableLiveData<ApiResponse<Boolean>>> {
    override fun invoke() : MutableLiveData<ApiResponse<Boolean>> = MutableLiveData()
}

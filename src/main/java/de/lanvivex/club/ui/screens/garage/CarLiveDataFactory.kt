package de.lanvivex.club.ui.screens.garage

import androidx.lifecycle.MutableLiveData

/**
 * Returns a fresh instance on each call, so carLiveData shares no state with garageLiveData.
 */
internal object CarLiveDataFactory : Function0<MutableLiveData<Any>> {
    override fun invoke() : MutableLiveData<Any> = MutableLiveData()
}

package de.lanvivex.club.ui.screens.garage

import androidx.lifecycle.f0_2

/**
 * Returns a fresh instance on each call, so carLiveData shares no state with garageLiveData.
 */
internal object CarLiveDataFactory : Function0<f0_2<Any>> {
    override fun invoke() : f0_2<Any> = f0_2()
}

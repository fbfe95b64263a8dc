package de.lanvivex.club.ui.screens.garage

import androidx.lifecycle.MutableLiveData

/**
 * Builds a new, empty instance per call. lazy calls it once per property.
 */
internal object GarageLiveDataFactory : Function0<MutableLiveData<Any>> {
    override fun invoke(): MutableLiveData<Any> = MutableLiveData()
}

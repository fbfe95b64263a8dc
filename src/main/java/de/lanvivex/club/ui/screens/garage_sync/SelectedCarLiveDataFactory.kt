package de.lanvivex.club.ui.screens.garage_sync

import androidx.lifecycle.MutableLiveData

/**
 * Returns a new instance each time, so no holder is shared between properties.
 */
internal object SelectedCarLiveDataFactory : Function0<MutableLiveData<Any>> {
    override fun invoke(): MutableLiveData<Any> = MutableLiveData()
}

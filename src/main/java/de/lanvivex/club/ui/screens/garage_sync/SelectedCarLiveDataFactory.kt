package de.lanvivex.club.ui.screens.garage_sync

import androidx.lifecycle.f0_2

/**
 * Returns a new instance each time, so no holder is shared between properties.
 */
internal object SelectedCarLiveDataFactory : Function0<f0_2<Any>> {
    override fun invoke(): f0_2<Any> = f0_2()
}

package de.lanvivex.club.ui.screens.garage

import androidx.lifecycle.f0_2

/**
 * Builds a new, empty instance per call. lazy calls it once per property.
 */
internal object GarageLiveDataFactory : Function0<f0_2<Any>> {
    override fun invoke(): f0_2<Any> = f0_2()
}

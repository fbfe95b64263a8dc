package de.lanvivex.club.ui.screens.garage_sync

import androidx.lifecycle.f0_2

/**
 * Creates a new instance on every call. The lazy delegate invokes it once.
 */
internal object MivoFenLiveDataFactory : Function0<f0_2<Any>> {
    override fun invoke(): f0_2<Any> = f0_2()
}

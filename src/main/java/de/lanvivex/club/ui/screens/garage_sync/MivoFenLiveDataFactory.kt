/*
 * Creates an empty untyped LiveData, which MivoFenVM uses lazily for selectedCarLiveData.
 */
package de.lanvivex.club.ui.screens.garage_sync

import androidx.lifecycle.MutableLiveData

internal object MivoFenLiveDataFactory : Function0<MutableLiveData<Any>> {
    override fun invoke(): MutableLiveData<Any> = MutableLiveData()
}

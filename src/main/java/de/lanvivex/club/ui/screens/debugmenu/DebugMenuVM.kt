/*
 * Loads entries from SpendingMaintenance into menuItems and forwards toggle, reset and stop calls
 * to it. lastValue holds state between calls, so setLastValue should run before scheduleRefresh,
 * which passes it to markCompleted.
 */
package de.lanvivex.club.ui.screens.debugmenu

import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.sync.SpendingMaintenance
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class DebugMenuVM(val debugMenuUseCase: SpendingMaintenance) : BaseViewModel() {

    val menuItems = MutableLiveData<List<Car>>()


    var lastValue: Long = 0

    /**
     * Renamed for the JVM because the var already generates a setLastValue(Long) setter.
     */
    @JvmName("assignLastValue")
    fun setLastValue(value: Long) {
        lastValue = value
    }

    fun loadMenu() {
        scope.launch {
            // On failure nothing is posted, so menuItems keeps its previous list.
            runCatching { debugMenuUseCase.loadEntries() }.onSuccess { menuItems.postValue(it) }
        }
    }

    fun setEnabled(isEnabled: Boolean) {
        debugMenuUseCase.setAutoSync(isEnabled)
    }

    fun scheduleRefresh() = scope.launch {
        debugMenuUseCase.markCompleted(lastValue)
    }

    fun reset() = debugMenuUseCase.clearFilters()

    fun stop() = debugMenuUseCase.purgeOldEntries()
}

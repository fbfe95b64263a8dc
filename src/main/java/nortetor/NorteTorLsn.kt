package nortetor

import androidx.lifecycle.MutableLiveData
import app.model.Poll
import app.util.ApiResponse

/**
 * The host of NorteTorFragment, the choice of a spending's kind (tab 3).
 */
interface NorteTorLsn {
    /**
     * The poll that the host offers on this tab, or null when it has none.
     */
    fun selectionLiveData(): MutableLiveData<ApiResponse<*>>?

    fun openPollDetails(poll: Poll)

    /**
     * Runs the host's intro animation over the list; topOffset is the window y of the first kind
     * and bottomOffset the height it covers. onFinished runs when it ends.
     */
    fun animateLayout(topOffset: Int, bottomOffset: Int, onFinished: () -> Unit)

    fun onAddFirstCar()

    fun openPartsExpense()

    /**
     * Opens the oil form; requestCode tells the host which screen asked for it.
     */
    fun openOilExpense(requestCode: Int)

    fun openFuelExpense()

    fun openOtherExpense()
}

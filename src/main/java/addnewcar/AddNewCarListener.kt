package addnewcar

import androidx.lifecycle.MutableLiveData
import app.binding.FragmentAddNewCarBinding
import app.model.Poll
import app.util.ApiResponse

/**
 * The host of AddNewCarFragment.
 */
interface AddNewCarListener {
    /**
     * The poll that the host loads for this screen, or null when it has none to offer.
     */
    val resultData: MutableLiveData<ApiResponse<Poll>>?

    fun onPollSelected(poll: Poll)

    /**
     * The screen's views are laid out; onReady runs once the host has used them.
     */
    fun onBindingReady(binding: FragmentAddNewCarBinding, onReady: () -> Unit)

    fun onAddNewCarClicked()

    fun onLoginRequested()

    fun onExpensesRequested()
}

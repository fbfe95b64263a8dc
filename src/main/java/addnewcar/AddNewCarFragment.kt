/*
 * Shows the add-new-car screen and coordinates it with the hosting activity, which must implement
 * AddNewCarListener. Startup runs on timers: onCreateView schedules deliverPendingResult five
 * seconds ahead, and each emission of the view model's result sets up the views and, ten
 * milliseconds later, hands the binding and the current onReady callback to the listener. onReady
 * shows the login snackbar, maybe a welcome dialog, and sets resumed. Polls from the listener's
 * resultData are stored as selectedCar and forwarded only after resumed is true and the timer has
 * replaced the no-op onResult.
 */
package addnewcar

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.base.BaseScreenFragment
import app.dialog.DialogFactory
import app.model.Poll
import app.screens.DashboardScreen
import app.util.ApiResponse
import app.util.Success
import analytics.events.AddCarClickEvent
import analytics.events.ToastLoginClickEvent
import analytics.events.ToastLoginViewEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.lanvivex.club.R
import app.binding.FragmentAddNewCarBinding
import de.lanvivex.club.ui.screens.add_new_car.AddNewCarVM

class AddNewCarFragment : BaseScreenFragment() {
    private val viewModel: AddNewCarVM by viewModels { viewModelFactory }

    override val contentViewModel get() =
        viewModel

    private val binding by viewBinding(FragmentAddNewCarBinding::bind)

    /**
     * Set from the activity in onCreateView and nulled in onDestroyView, after which every
     * listener?. call does nothing.
     */
    private var listener: AddNewCarListener? = null

    /**
     * Set when the five-second timer fires before onReady has run, so that onReady delivers the
     * selected car itself.
     */
    private var pendingShow = false

    /**
     * Becomes true only at the end of onReady and gates delivery in onResultChanged and
     * deliverPendingResult.
     */
    private var resumed = false

    /**
     * Stays a no-op until result emits true; attachBinding reads it when its delayed post runs, so
     * it passes the lambda set just before setupViews.
     */
    private var onReady: () -> Unit = {}

    /**
     * Stays a no-op until deliverPendingResult runs, so a Success before then is only stored in
     * selectedCar.
     */
    private var onResult: (Poll) -> Unit = {}

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws ClassCastException if the activity does not implement AddNewCarListener.
        listener = activity as AddNewCarListener
        handler.postDelayed({ deliverPendingResult() }, 5000)
        return inflater.inflate(R.layout.fragment_add_new_car, container, false)
    }

    override fun onDestroyView() {
        // Removes the five-second timer so it cannot fire after the view is gone.
        handler.removeCallbacksAndMessages(null)
        listener = null
        viewModel.result.removeObservers(viewLifecycleOwner)
        // Cleared after the observers are removed, so an observer on a recreated view starts from
        // null instead of the old value.
        viewModel.result.value = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track(DashboardScreen())

        // setupViews runs on every emission, including null and false; onReady is replaced only on
        // true.
        viewModel.result.observe(viewLifecycleOwner) { ready ->
            if (ready == true) {
                // Runs once the listener has received the binding
                onReady = {
                    showLoginSnackbar()
                    if (viewModel.isComplete() && !viewModel.isValid()) {
                        showWelcomeDialog()
                    }
                    if (pendingShow && viewModel.selectedCar != null) {
                        // If the timer has already fired, the car is handed over here instead.
                        listener?.onPollSelected(viewModel.selectedCar!!)
                    }
                    resumed = true
                }
            }
            setupViews()
        }

        // Result tracking starts only if the activity exposes resultData at this point.
        listener?.let { listener ->
            listener.resultData?.let { observeResult(it) }
        }

        viewModel.saveCar()
    }

    private fun setupViews() {
        // Stops when the fragment is detached, since the steps below need the activity's
        // resources.
        activity ?: return

        // Posted on a new Handler, not the field, so onDestroyView does not cancel it; by then
        // listener is null and the call does nothing.
        Handler().postDelayed({ attachBinding() }, 10)
        setupToolbar()
        binding.addNewCarButton.text =
            getString(R.string.add_new_car).trim()
        binding.title.text =
            getString(R.string.add_new_car_screen_no_spendings_title).trim()
        binding.description.text =
            getString(R.string.add_new_car_screen_description_message).trim()
        binding.addNewCarButton.setOnClickListener { this.onAddClicked(it) }
    }

    private fun attachBinding() {
        listener?.onBindingReady(binding, onReady)
    }

    private fun onAddClicked(view: View) {
        analytics.track(AddCarClickEvent())
        listener?.onAddNewCarClicked()
    }

    private val resultObserver = Observer<ApiResponse<Poll>?> { onResultChanged(it) }

    private fun observeResult(liveData: MutableLiveData<ApiResponse<Poll>>) {
        // Drops any stale value and any earlier registration before observing, so resultObserver
        // is attached once.
        liveData.value = null
        liveData.removeObserver(resultObserver)
        liveData.observe(viewLifecycleOwner, resultObserver)
    }

    // Hands the selected car over now, or defers it until the screen is ready
    private fun deliverPendingResult() {
        // Example: a car is selected and onReady has run, so it is delivered now; otherwise
        // onReady delivers it via pendingShow.
        if (viewModel.selectedCar != null && resumed) {
            listener?.onPollSelected(viewModel.selectedCar!!)
            onResult = { listener?.onPollSelected(it) }
        } else {
            pendingShow = true
            onResult = { listener?.onPollSelected(it) }
        }
    }

    private fun onResultChanged(response: ApiResponse<Poll>?) {
        when (response) {
            is Success -> {
                val poll = response.data
                // Example: a Success at two seconds is only stored; after the timer and onReady, a
                // later Success is forwarded to the listener.
                if (resumed) onResult.invoke(poll)
                viewModel.selectedCar = poll
            }
            else -> {
            }
        }
    }

    private fun showLoginSnackbar() {
        if (context != null) {
            Snackbar.make(
                binding.container,
                getString(R.string.need_login_toast_description),
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                setAction(getString(R.string.login)) {
                    onLoginClicked(it)
                }
                // Lets long text and the action label wrap instead of being cut off, with the
                // action width capped by a dimension.
                view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
                val tvLogin = view.findViewById<TextView>(R.id.snackbar_action)
                tvLogin.maxLines = 2
                tvLogin.maxWidth = view.resources.getDimensionPixelSize(R.dimen.margin_6_75x)

                setActionTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
                setTextColor(ContextCompat.getColor(view.context, R.color.colorGrey75))

                setAnimationMode(0)
                // Although LENGTH_INDEFINITE, the snackbar is closed by this callback.
                addCallback(SnackbarCallback(this))

                setBackgroundTint(ContextCompat.getColor(view.context, R.color.colorGrey530))
                show()
            }
            analytics.track(ToastLoginViewEvent())
        }
    }

    // Dismisses the snackbar seven seconds after it is shown
    class SnackbarCallback(private val snackbar: Snackbar) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onShown(transientBottomBar: Snackbar?) {
            super.onShown(transientBottomBar)

            // Posted on its own handler, not the fragment's, so it still fires after
            // onDestroyView.
            Handler(Looper.getMainLooper()).postDelayed({
                snackbar.dismiss()
            }, 7000)
        }
    }

    private fun onLoginClicked(view: View) {
        listener?.onLoginRequested()
        analytics.track(ToastLoginClickEvent())
    }

    private fun showWelcomeDialog() {
        DialogFactory.createTwoButtonDialog(
                requireContext(),
                getString(R.string.welcome_back_user_title),
                getString(R.string.welcome_back_user_description),
                R.drawable.ic_coffeehand,
                getString(R.string.cancel),
                getString(R.string.go_to_expenses_popup_right_button),
                onSecondButtonClick = {
                    listener?.onExpensesRequested()
                }
        ).show()
        // Runs straight after show(), not on a button press.
        viewModel.clearForm()
    }

    /**
     * This screen has no toolbar of its own, so the activity's one is removed.
     */
    private fun setupToolbar() = setupToolbar(null)

    companion object {
        // Takes no arguments; the screen's state comes from the view model and the listener.
        fun newInstance() = AddNewCarFragment()
    }
}

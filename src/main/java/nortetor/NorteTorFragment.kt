/*
 * Shows four expense rows, loads the view model's poll list and wires the rows by result: a
 * non-empty list routes clicks to the host's expense screens, and an empty list routes every row
 * to a no-cars dialog. After each successful load it measures two dividers and asks the host to
 * animate. When that animation ends, layoutTransitionFinished marks the screen ready. Three things
 * share the flags isReadyPolls and isReadyState and the view model's selectedPoll: a 5-second
 * timer, that finish callback and the host's selection LiveData. Whichever of the timer or the
 * finish callback runs second opens the selected poll.
 */
package nortetor

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.screens.add_spendings.NorteTorVM
import analytics.events.AddCarClickEvent
import app.screens.AddExpenseScreen
import analytics.events.FuelExpenseClickEvent
import analytics.events.OilExpenseClickEvent
import analytics.events.OtherExpenseClickEvent
import analytics.events.PartsExpenseClickEvent
import analytics.events.PopupNoCarsEvent
import app.base.BaseScreenFragment
import app.binding.NorteTorBinding
import app.dialog.DialogFactory
import app.model.Poll
import app.util.ApiResponse
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.applyToolbarStyle

class NorteTorFragment : BaseScreenFragment() {

    /**
     * Host callbacks; set in onCreateView and cleared in onDestroyView, so every use is null-safe.
     */
    private var listener: NorteTorLsn? = null
    private val binding by viewBinding { fragmentView ->
        NorteTorBinding.bind(
            fragmentView.requireView()
        )
    }
    /**
     * Stays a no-op until the 5-second timer fires without opening a poll; after that it opens
     * each selected poll on the host.
     */
    private var onItemSelected: (Poll) -> Unit = {}
    /**
     * Written by the state observer and read when the layout transition finishes, to decide
     * whether the no-cars dialog appears.
     */
    private var isEmptyPage = false
    /**
     * True once the timer has run and found either no selected poll or an unfinished transition.
     */
    private var isReadyPolls = false
    /**
     * True once the host's layout animation has reported completion.
     */
    private var isReadyState = false
    /**
     * Kept so onDestroyView can dismiss whichever dialog was shown last.
     */
    private var noCarsDialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())

    override val contentViewModel: NorteTorVM by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host activity must implement NorteTorLsn; any other host makes this cast throw
        // when the view is created.
        listener = activity as NorteTorLsn
        // The upload service is stopped each time this view is created.
        activity?.stopService(Intent(requireContext(), UploadService::class.java))
        // Opens the selected poll now if the screen is ready, otherwise defers it until a selection arrives
        handler.postDelayed({
            if (contentViewModel.selectedPoll == null || !isReadyState) {
                isReadyPolls = true
                onItemSelected = {
                    listener?.openPollDetails(it)
                }
            } else {
                listener?.openPollDetails(contentViewModel.selectedPoll!!)
            }
        }, 5000)
        // The binding delegate binds through requireView, so binding is usable only from
        // onViewCreated on.
        return inflater.inflate(R.layout.fragment_add_spendings, container, false)
    }

    override fun onDestroyView() {
        // The delayed callback posted in onCreateView is removed here, and clearing the
        // listener turns any later calls into no-ops.
        handler.removeCallbacksAndMessages(null)
        listener = null
        noCarsDialog?.dismiss()
        noCarsDialog = null
        contentViewModel.state.removeObservers(this)
        super.onDestroyView()
    }

    private fun setupContentVisibility() {
        with(resultStateViewHelper) {
            attachRootView(binding.nortetorRootCl)
            onDismissCallback = {
                binding.nortetorSv.isVisible = false
            }
            onShownCallback = {
                binding.nortetorSv.isVisible = true
            }
        }
    }

    /**
     * The helper callbacks are attached before the preloader appears, and the state observer is
     * registered before reload is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContentVisibility()
        binding.toolbar.applyToolbarStyle()
        observeViewModel()
        showPreloader()
        contentViewModel.reload()
        analytics.track(AddExpenseScreen())
    }

    private fun observeViewModel() {
        contentViewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is Success<*> -> {
                    val poll = it.data as List<Poll>
                    // Each row's icon, title and button share one handler: the details row opens
                    // parts expenses, the oil row calls openOilExpense and the gas row calls
                    // openFuelExpense.
                    if (poll.isNotEmpty()) {
                        isEmptyPage = false
                        ViewUtils.setOnClickListener(
                            { view -> onAddExpenseClick(view) },
                            binding.detailsIcon,
                            binding.detailsTitle,
                            binding.detailsButton
                        )

                        ViewUtils.setOnClickListener(
                            { view -> onAddFuelClick(view) },
                            binding.oilIcon,
                            binding.oilTitle,
                            binding.oilButton
                        )

                        ViewUtils.setOnClickListener(
                            { view -> onAddServiceClick(view) },
                            binding.gasIcon,
                            binding.gasTitle,
                            binding.gasButton
                        )

                        ViewUtils.setOnClickListener(
                            { view -> onAddOtherClick(view) },
                            binding.otherIcon,
                            binding.otherTitle,
                            binding.otherButton
                        )

                    } else {
                        // With no polls, all twelve row views open the same dialog instead of
                        // navigating.
                        isEmptyPage = true

                        ViewUtils.setOnClickListener(
                            { view -> noCarsDialog(view) },
                            binding.detailsIcon,
                            binding.detailsTitle,
                            binding.detailsButton,
                            binding.oilIcon,
                            binding.oilTitle,
                            binding.oilButton,
                            binding.gasIcon,
                            binding.gasTitle,
                            binding.gasButton,
                            binding.otherIcon,
                            binding.otherTitle,
                            binding.otherButton
                        )
                    }
                    // If the container is already laid out, the dividers are measured now;
                    // otherwise measuring waits for the next layout pass. Example: oil divider at
                    // window y=400 and gas divider at y=900 give topOffset 400 and bottomOffset
                    // 500.
                    if (binding.nortetorCl.isLaidOut && !binding.nortetorCl.isLayoutRequested) {
                        val item1Location = IntArray(2)
                        val item2Location = IntArray(2)
                        binding.oilDivider.getLocationInWindow(item1Location)
                        binding.gasDivider.getLocationInWindow(item2Location)

                        val topOffset = item1Location[1]
                        val bottomOffset = item2Location[1] - topOffset
                        listener?.animateLayout(topOffset, bottomOffset) {
                            layoutTransitionFinished()
                        }
                    } else {
                        binding.nortetorCl.addOnLayoutChangeListener(object :
                            View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself first, so one layout pass triggers
                                // one measurement and one animation.
                                binding.nortetorCl.removeOnLayoutChangeListener(this)

                                val item1Location = IntArray(2)
                                val item2Location = IntArray(2)
                                binding.oilDivider.getLocationInWindow(item1Location)
                                binding.gasDivider.getLocationInWindow(item2Location)

                                val topOffset = item1Location[1]
                                val bottomOffset = item2Location[1] - topOffset
                                listener?.animateLayout(topOffset, bottomOffset) {
                                    layoutTransitionFinished()
                                }
                            }
                        })
                    }
                }
                is RequestError -> showErrorState { reloadData() }
                is Loading -> {
                    // Loading hides the container's preloader and resets the activity's UI.
                    binding.nortetorCl.hidePreloader()
                    resetActivityUi()
                }
                else -> Unit
            }
            // Runs after every state, including RequestError, so the preloader never stays up.
            binding.nortetorCl.hidePreloader()
        }

        // If the host returns no selection LiveData, selections are never observed.
        listener?.selectionLiveData()?.let { observeSelection(it) }
    }

    private fun observeSelection(liveData: MutableLiveData<ApiResponse<*>>) {
        liveData.value = null //clear previous selections
        // Removing first keeps the single observer instance from being added twice; LiveData
        // rejects the same observer under a different lifecycle owner, which a recreated view
        // would have.
        liveData.removeObserver(selectionObserver)
        liveData.observe(viewLifecycleOwner, selectionObserver)
    }

    /**
     * A single instance, so removeObserver in observeSelection matches the one added earlier.
     */
    private val selectionObserver = Observer<ApiResponse<*>?> {
        onSelectionChanged(it)
    }

    /**
     * Example: transition ends at 1 s, so isReadyState becomes true; the 5-second timer then opens
     * the stored poll itself. If the transition ends at 7 s instead, the timer has already set
     * isReadyPolls, so the poll opens here.
     */
    private fun layoutTransitionFinished() {
        if (isEmptyPage) {
            nodietsDialog()
        }

        if (isReadyPolls && contentViewModel.selectedPoll != null) {
            listener?.openPollDetails(contentViewModel.selectedPoll!!)
        }
        isReadyState = true
    }

    /**
     * Only Success values count; the null written in observeSelection and any other response are
     * ignored, and the item is cast to Poll.
     */
    private fun onSelectionChanged(selection: ApiResponse<*>?) {
        if (selection is Success<*>) {
            val item = selection.data as Poll

            // Before the timer fires, onItemSelected does nothing, so the item is only stored in
            // the view model.
            if (isReadyState) onItemSelected(item)
            contentViewModel.selectPoll(item)
        }
    }

    /**
     * Retry path from the error state; shows the preloader again before requesting data.
     */
    private fun reloadData() {
        showPreloader()
        contentViewModel.reload()
    }

    /**
     * Each call builds a new dialog and overwrites the stored reference; its button tracks
     * AddCarClickEvent and then asks the host to add a first car.
     */
    private fun nodietsDialog() {
        noCarsDialog = DialogFactory.createOneButtonDialog(
            requireContext(),
            getString(R.string.no_cars_title),
            getString(R.string.no_cars_message),
            R.drawable.ic_empty_garage,
            getString(R.string.add_first_car_button),
            {
                analytics.track(AddCarClickEvent())
                listener?.onAddFirstCar()
            }
        )
        noCarsDialog?.show()
        analytics.track(PopupNoCarsEvent())
    }

    /**
     * Adapter with the click-handler signature; the clicked view is not used.
     */
    private fun noCarsDialog(view: View) {
        nodietsDialog()
    }

    /**
     * Each row handler navigates through the host first and then tracks that row's analytics
     * event.
     */
    private fun onAddExpenseClick(view: View) {
        listener?.openPartsExpense()
        analytics.track(PartsExpenseClickEvent())
    }

    private fun onAddFuelClick(view: View) {
        // The argument is passed to the host unchanged.
        listener?.openOilExpense(10435)
        analytics.track(OilExpenseClickEvent())
    }

    private fun onAddServiceClick(view: View) {
        listener?.openFuelExpense()
        analytics.track(FuelExpenseClickEvent())
    }

    private fun onAddOtherClick(view: View) {
        listener?.openOtherExpense()
        analytics.track(OtherExpenseClickEvent())
    }

    /**
     * Hides the activity's preloader and fades this view in.
     */
    @JvmName("hidePreloaderOn")
    private fun View.hidePreloader() = hidePreloader(this)

    companion object {
        // Takes no arguments and sets no bundle; the fragment loads all its data through the view
        // model.
        fun newInstance(): NorteTorFragment {
            return NorteTorFragment()
        }
    }
}

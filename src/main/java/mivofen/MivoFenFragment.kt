/*
 * Shows the signed-in user's cars in a list, lets them pick one and sends that choice to
 * MivoFenVM. Once the view model reports a Success, it starts a garage sync and tells the host
 * activity. The adapter callback stores the pick in selectedCar, and the continue button, the
 * mileage dialog callbacks and the back press all read it from there. If the car has no mileage, a
 * mileage dialog runs first and its onSave or onCancel makes the selectCar call. The User comes
 * from the arguments Bundle built by createArgs.
 */
package mivofen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreenFragment
import app.binding.SyncGarageBinding
import app.datechoice.MileageDialogFragment
import app.datechoice.MileageDialogFragment.MileageDialogListener
import app.garage.CarListAdapter
import app.model.Car
import app.model.User
import app.screens.SynchronizationScreen
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.parseIntOrZero
import analytics.events.AddCarClickEvent
import analytics.events.ChooseCarEvent
import analytics.events.SyncOdometerUpdateEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.garage_sync.MivoFenVM
import de.lanvivex.club.ui.screens.master.BackPressHandler

class MivoFenFragment : BaseScreenFragment(), MileageDialogListener, BackPressHandler {
    private var listener: MivoFenLsn? = null
    /**
     * Set by the adapter's onCarSelected, or by the back-press fallback. onSave and onCancel
     * force-unwrap it, so they throw if no car was chosen.
     */
    private var selectedCar: Car? = null

    private val viewModel: MivoFenVM by viewModels { viewModelFactory }

    private val binding: SyncGarageBinding by viewBinding(SyncGarageBinding::bind)

    /**
     * Reads the User stored under the same "user" key that createArgs writes. It is null when the
     * fragment was created without those arguments.
     */
    private fun getUser(): User? {
        return arguments?.getParcelable<User>("user")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host activity must implement MivoFenLsn; any other host makes this cast throw.
        listener = activity as MivoFenLsn
        return inflater.inflate(R.layout.fragment_sync_garage, container, false)
    }

    override fun onDestroyView() {
        viewModel.selectedCarLiveData.removeObservers(this)
        viewModel.syncLiveData.removeObservers(this)
        super.onDestroyView()
    }

    override val contentViewModel: MivoFenVM get() {
        return viewModel
    }

    /**
     * Marks the chosen car as main and submits it unchanged. No mileage is entered on this path.
     */
    override fun onCancel() {
        selectedCar?.setIsMain(true)
        viewModel.selectCar(selectedCar!!)
    }

    /**
     * For "1500", parseIntOrZero gives 1500, so the odometer event is sent and the car's mileage
     * is set to 1500. Blank input, or input that parses to zero or less, skips both steps. The car
     * is still marked main and submitted either way.
     */
    override fun onSave(millage: String) {
        if (millage.isNotBlank() && millage.parseIntOrZero() > 0) {
            analytics.sendEvent(
                SyncOdometerUpdateEvent(
                    millage.parseIntOrZero(),
                    selectedCar?.getEngineId() ?: 0
                )
            )
            selectedCar?.setMileage(millage.parseIntOrZero())
        }
        selectedCar?.setIsMain(true)
        viewModel.selectCar(selectedCar!!)
    }

    /**
     * With nothing picked, the first car in the user's list becomes the choice and that choice is
     * logged. The back press then finishes like a dialog cancel.
     */
    override fun onBackPressed(): Boolean {
        if (selectedCar == null) {
            selectedCar = getUser()?.cars?.get(0)
            analytics.sendEvent(ChooseCarEvent(selectedCar?.getEngineId() ?: 0))
        }
        onCancel()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoadingState()
        observeViewModel()
        // A user with 2 or more cars gets a full-height scroll area. With 1 car, or none, the
        // layout's own height stays.
        val carsNumber = getUser()?.cars?.toMutableList()?.size ?: 0
        if (carsNumber > 1) {
            binding.syncGarageScroll.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Greets the user by first name when there is one. Otherwise it falls back to the generic
        // welcome title.
        if (getUser()?.firstName != null) {
            binding.userNameTv.text = String.format(
                getString(R.string.hi_placeholder),
                getUser()?.firstName
            )
        } else {
            binding.userNameTv.text = getString(R.string.welcome_title)
        }


        binding.addCarButton.setOnClickListener {
            onBackClick(it)
        }
        binding.continueButton.setOnClickListener {
            onSubmitClick(it)
        }

        setupAdapter()
        analytics.sendEvent(SynchronizationScreen())
    }

    /**
     * The user's car list must be present, because the non-null assertion throws otherwise. Each
     * selection stores the car and enables the continue button when the car is non-null.
     */
    private fun setupAdapter() {

        val adapter = CarListAdapter(
            cars = getUser()?.cars?.toMutableList()!!,
            type = CarListAdapter.CarListType.MANUALS,
            analytics = analytics,
            screenSource = getString(R.string.an_choose_car_source_synchronization),
            onCarSelected = { car ->
                selectedCar = car
                binding.continueButton.isEnabled = selectedCar != null
                analytics.sendEvent(ChooseCarEvent(selectedCar?.getEngineId() ?: 0))
            }
        )
        binding.carsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.carsList.adapter = adapter
    }

    /**
     * Whenever the result-state view is shown, the list content and both buttons are hidden. They
     * come back when it is dismissed.
     */
    private fun setupLoadingState() {
        resultStateViewHelper.attachRootView(binding.rootCl)
        resultStateViewHelper.onShownCallback = {
            binding.contentGroup.visibility = View.GONE
            ViewUtils.setViewsVisibility(View.GONE, binding.addCarButton, binding.continueButton)
        }
        resultStateViewHelper.onDismissCallback = {
            binding.contentGroup.visibility = View.VISIBLE
            ViewUtils.setViewsVisibility(View.VISIBLE, binding.addCarButton, binding.continueButton)
        }
    }

    private fun observeViewModel() {
        // A Success carries a Boolean. The sync starts with the selected car's id, or 0L, whatever
        // that Boolean is. Only true notifies the host. False, like a RequestError, shows the
        // error state, and that error state's callback makes the content and buttons visible
        // again.
        viewModel.selectedCarLiveData.observe(viewLifecycleOwner) {
            if (it is Success<*>) {
                val merged = it.unwrap() as Boolean
                viewModel.syncGarage(selectedCar?.getId() ?: 0L)
                if (merged) {
                    listener?.onGarageSynced()
                } else {
                    showErrorState {
                        binding.contentGroup.visibility = View.VISIBLE
                        ViewUtils.setViewsVisibility(View.VISIBLE, binding.addCarButton, binding.continueButton)
                    }
                }
            }

            if (it is RequestError) {
                val error = it.error
                showErrorState {
                    binding.contentGroup.visibility = View.VISIBLE
                    ViewUtils.setViewsVisibility(View.VISIBLE, binding.addCarButton, binding.continueButton)
                }
            }

            if (it is Loading) {
                resetActivityUi()
            }
        }

        // The loading indicator is hidden on every emission. Only a Success passes its car list
        // back into the view model.
        viewModel.syncLiveData.observe(viewLifecycleOwner) {
            hideLoading()
            if (it is Success<*>) {
                val cars = it.unwrap() as List<Car>
                viewModel.setCars(cars)
            }
        }
    }

    /**
     * Opening the add-car flow is left to the host activity.
     */
    private fun onBackClick(view: View) {
        analytics.sendEvent(AddCarClickEvent())
        listener?.onAddCarClicked()
    }

    /**
     * Mileage units are copied from the sync status before anything else. A car without mileage,
     * or no car at all, opens the dialog, and its onSave or onCancel later calls selectCar.
     * Otherwise the car is submitted right away and loading is shown.
     */
    private fun onSubmitClick(view: View) {
        selectedCar?.setMileageUnits(viewModel.getSyncStatus())
        if (selectedCar?.getMileage() == null) {
            val dialogFragment: MileageDialogFragment = MileageDialogFragment.create(
                selectedCar?.getMileage(),
                selectedCar?.getMileageLastUpdate() ?: 0,
                viewModel.getSyncStatus(),
                listener = this
            )
            dialogFragment.show(parentFragmentManager, "millage")
        } else {
            viewModel.selectCar(selectedCar!!)
            showLoading()
        }
    }

    /**
     * newInstance attaches no arguments. The caller has to set arguments from createArgs, or the
     * adapter setup fails when it finds no user.
     */
    companion object Factory {
        fun newInstance(): MivoFenFragment {
            return MivoFenFragment()
        }

        fun createArgs(user: User): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("user", user)
            return bundle
        }
    }
}

package app.aldevia

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreenFragment
import app.binding.CarDataBinding
import app.model.Car
import app.model.SelectorChildViewItem
import app.model.Utils
import app.screens.AldeViaFragment as AldeViaScreen
import app.util.ApiResponse
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.hideKeyboard
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.car_selector.AldeViaVM
import de.lanvivex.club.ui.screens.master.BackPressHandler

/**
 * The car selector: the maker, then the model from the maker's model groups, then the
 * modification from the model's engines grouped by fuel. It opens on the step of the field that
 * was tapped and hands the completed car back to the host.
 */
class AldeViaFragment : BaseScreenFragment(), BackPressHandler {

    private val viewModel: AldeViaVM by viewModels { viewModelFactory }

    override val contentViewModel: AldeViaVM
        get() = viewModel

    private val binding by viewBinding(CarDataBinding::bind)

    private var listener: AldeViaLsn? = null

    private var adapter: AldeViaAdapter? = null

    /**
     * The step on screen: STEP_MAKER, STEP_MODEL or STEP_MODIFICATION.
     */
    private var step = STEP_MAKER

    /**
     * The step this screen was opened on; back goes no further than it.
     */
    private var firstStep = STEP_MAKER

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host activity must implement AldeViaLsn, or this cast throws.
        listener = activity as AldeViaLsn
        return inflater.inflate(R.layout.car_data, container, false)
    }

    override fun onDestroyView() {
        listener = null
        viewModel.carListResult.removeObservers(this)
        viewModel.carSelectionResult.removeObservers(this)
        viewModel.carDetailsResult.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        showBackButton()

        if (savedInstanceState == null) {
            arguments?.getParcelable<Car>(ARG_CAR)?.let { viewModel.selectedCar = it.copy() }
            // A later step needs the choice of the step before it, so it falls back to the first
            // step that has one.
            firstStep = when (arguments?.getInt(ARG_STEP) ?: STEP_MAKER) {
                STEP_MODIFICATION -> when {
                    viewModel.selectedCar?.modelId != null -> STEP_MODIFICATION
                    viewModel.selectedCar?.makerId != null -> STEP_MODEL
                    else -> STEP_MAKER
                }
                STEP_MODEL -> if (viewModel.selectedCar?.makerId != null) STEP_MODEL else STEP_MAKER
                else -> STEP_MAKER
            }
            step = firstStep
        } else {
            firstStep = savedInstanceState.getInt(STATE_FIRST_STEP)
            step = savedInstanceState.getInt(STATE_STEP)
        }

        binding.carDataRv.layoutManager = LinearLayoutManager(requireContext())
        binding.searchTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val query = editable?.toString().orEmpty()
                when (step) {
                    STEP_MAKER -> viewModel.brandFilter = query
                    STEP_MODEL -> viewModel.modelFilter = query
                }
                adapter?.filter?.filter(query)
            }
        })

        observe(viewModel.carListResult, STEP_MAKER)
        observe(viewModel.carSelectionResult, STEP_MODEL)
        observe(viewModel.carDetailsResult, STEP_MODIFICATION)

        showStep()
        analytics.sendEvent(AldeViaScreen())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_STEP, step)
        outState.putInt(STATE_FIRST_STEP, firstStep)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back returns to the step before, as long as this screen showed it.
     */
    override fun onBackPressed(): Boolean {
        if (step > firstStep) {
            step--
            showStep()
            return true
        }
        return false
    }

    private fun observe(result: MutableLiveData<ApiResponse<Any>>, resultStep: Int) {
        result.observe(viewLifecycleOwner) { response ->
            // A late answer for a step the user has left is dropped.
            if (resultStep != step) return@observe
            when (response) {
                is Success -> {
                    hidePreloader(binding.carDataRv)
                    val items = (response.data as? List<*>)?.filterIsInstance<Utils>() ?: emptyList()
                    showItems(items)
                }
                is RequestError -> {
                    hidePreloader(binding.carDataRv)
                    showErrorState {
                        resultStateViewHelper.hideAndNotifyDismiss()
                        load()
                    }
                }
                is Loading -> resetActivityUi()
                else -> Unit
            }
        }
    }

    /**
     * Shows the title and search field of the current step and loads its list.
     */
    private fun showStep() {
        binding.toolbarTitleTv.text = getString(
            when (step) {
                STEP_MAKER -> R.string.car_selector_maker_title
                STEP_MODEL -> R.string.car_selector_model_title
                else -> R.string.car_selector_modification_title
            }
        ).trim()
        binding.searchTil.hint = getString(R.string.car_selector_search_hint)
        binding.searchTil.visibility = if (step == STEP_MODIFICATION) View.GONE else View.VISIBLE
        adapter = null
        binding.carDataRv.adapter = null
        load()
    }

    private fun load() {
        showPreloader(binding.carDataRv)
        when (step) {
            STEP_MAKER -> viewModel.loadCarList()
            STEP_MODEL -> viewModel.loadCarSelection()
            else -> viewModel.loadCarDetails()
        }
    }

    private fun showItems(items: List<Utils>) {
        // Makers show their logos under the "top" and "other" headers; models and engines are
        // listed under their group or fuel headers.
        adapter = AldeViaAdapter(items.toMutableList(), step == STEP_MAKER).also {
            it.onItemClick = ::onItemClick
        }
        binding.carDataRv.adapter = adapter
        // The query kept for this step is applied to the new list.
        val query = when (step) {
            STEP_MAKER -> viewModel.brandFilter
            STEP_MODEL -> viewModel.modelFilter
            else -> ""
        }
        if (binding.searchTiet.text?.toString() != query) {
            binding.searchTiet.setText(query)
        } else if (query.isNotEmpty()) {
            adapter?.filter?.filter(query)
        }
    }

    private fun onItemClick(item: SelectorChildViewItem) {
        val car = viewModel.selectedCar ?: Car(0L, 0L, 0L).also { viewModel.selectedCar = it }
        when (step) {
            STEP_MAKER -> {
                // A new maker drops the model and the modification chosen for the old one.
                if (car.makerId != item.id) {
                    car.modelId = null
                    car.modelTitle = null
                    clearModification(car)
                    viewModel.modelFilter = ""
                }
                car.makerId = item.id
                car.makerTitle = item.title
                car.makerLogo = item.logoUrl
                step = STEP_MODEL
                showStep()
            }
            STEP_MODEL -> {
                if (car.modelId != item.id) clearModification(car)
                car.modelId = item.id
                car.modelTitle = item.title
                item.carImageUrl?.let { car.image = it }
                step = STEP_MODIFICATION
                showStep()
            }
            else -> {
                car.engineId = item.id
                car.engineTitle = item.title
                car.engineTitleFormatted = item.titleFormatted
                car.fuelType = item.fuelType
                activity?.hideKeyboard()
                listener?.onAldeViaResult(car)
            }
        }
    }

    private fun clearModification(car: Car) {
        car.engineId = null
        car.engineTitle = null
        car.engineTitleFormatted = null
        car.fuelType = null
    }

    companion object {
        const val STEP_MAKER = 0
        const val STEP_MODEL = 1
        const val STEP_MODIFICATION = 2

        private const val ARG_CAR = "car"
        private const val ARG_STEP = "step"
        private const val STATE_STEP = "state_step"
        private const val STATE_FIRST_STEP = "state_first_step"

        fun newInstance() = AldeViaFragment()

        /**
         * car holds what is chosen so far (null for a new car); step is the field that was
         * tapped, one of the STEP_* values.
         */
        fun createArguments(car: Car?, step: Int): Bundle = Bundle().apply {
            putParcelable(ARG_CAR, car)
            putInt(ARG_STEP, step)
        }
    }
}

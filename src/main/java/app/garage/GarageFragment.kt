/*
 * Shows a list of the user's cars, and its behaviour depends on the "screen_type" argument: it
 * picks a car for manuals, lists the garage itself, or picks the current car for dashboard-style
 * screens. onViewCreated sets the title and registers one garageLiveData observer for the screen
 * type. It then builds a CarListAdapter whose click callback also depends on the type, and calls
 * GarageVM.loadGarage through refreshCars. Each emission fills the adapter or shows the empty
 * group, and sets the bottom button's label and action. All navigation goes through the host
 * activity as GarageLsn. A second tab edits a maker/model pair held in viewModel.car.
 */
package app.garage

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.base.BaseScreenFragment
import app.binding.FragmentGarageBinding
import app.model.Car
import app.screens.GarageScreen
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.hideKeyboard
import app.util.setToolbarPaddings
import analytics.events.AddCarClickEvent
import analytics.events.ChooseCarEvent
import analytics.events.TutorialMyGarageSelectorApplyEvent
import analytics.events.TutorialMyGarageViewAllEvent
import analytics.events.TutorialOtherCarsSelectorApplyEvent
import analytics.events.TutorialOtherCarsViewAllEvent
import analytics.events.TutorialTabMyGarage
import analytics.events.TutorialTabOtherCars
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.garage.GarageVM

class GarageFragment : BaseScreenFragment() {
    /**
     * The view model is built by the factory that BaseScreenFragment supplies, and it is exposed
     * as contentViewModel so the base class can use it.
     */
    private val viewModel: GarageVM by viewModels { viewModelFactory }
    override val contentViewModel get() = viewModel
    private val binding by viewBinding(FragmentGarageBinding::bind)
    /**
     * This is null until setupAdapter runs. The tab and observer code reach it with safe calls, so
     * an emission that arrives first does nothing to the list.
     */
    private var adapter: CarListAdapter? = null
    /**
     * This is the car highlighted in the list. The type 0 callback can reset it to null, which the
     * selector observer and the button label read as "view all".
     */
    private var selectedCar: Car? = null
    private var garageLsn: GarageLsn? = null

    /**
     * getInt returns 0 for a missing key, so the defaults only apply when there is no arguments
     * bundle at all. For example, a bundle without "screen_type" gives screen type 0, not 1.
     */
    private val activeTab get() = arguments?.getInt("active_tab") ?: 0
    private val screenType get() = arguments?.getInt("screen_type") ?: 1
    private val selectorCar get() = arguments?.getParcelable<Car>("selector_car")
    private val userCurrentCar get() = arguments?.getParcelable<Car>("user_current_car")


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host activity must implement GarageLsn, otherwise this cast throws while the view is
        // being created.
        garageLsn = activity as GarageLsn
        return inflater.inflate(R.layout.fragment_garage, container, false)
    }

    /**
     * Removes observers owned by the fragment itself before the base class tears the view down.
     */
    override fun onDestroyView() {
        viewModel.garageLiveData.removeObservers(this)
        viewModel.carLiveData.removeObservers(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A non-zero active tab opens the other cars tab
        if (activeTab != 0) showOtherCarsTab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        setToolbarPaddings(binding.toolbar)
        showBackButton()
        setupLoadingListeners()
        activity?.let { it.hideKeyboard() }

        // Types 0 and 1 each have their own observer, and 2 to 8 share observeGarageCars. Only the
        // selector type 0 shows the tab controls. Any other value matches no branch, so no garage
        // observer is registered and the title stays unset.
        when (screenType) {
            0 -> {
                binding.toolbar.title = getString(R.string.choose_car).trim()
                binding.emptyGarageMessage.text = getString(R.string.no_car).trim()
                binding.controlWrapperLl.visibility = View.VISIBLE
                observeSelectorCars()
            }
            1 -> {
                binding.toolbar.title = getString(R.string.my_garage).trim()
                binding.emptyGarageMessage.text = getString(R.string.no_cars_message).trim()
                binding.controlWrapperLl.visibility = View.GONE
                observeMyGarageCars()
            }
            2, 3,
            4, 5,
            6, 7,
            8 -> {
                binding.toolbar.title = getString(R.string.my_garage).trim()
                binding.emptyGarageMessage.text = getString(R.string.no_cars_message).trim()
                binding.controlWrapperLl.visibility = View.GONE
                observeGarageCars()
            }
        }


        // The my-garage tab starts active. A click only switches tabs when its tab is inactive, so
        // tapping the current tab sends no event.
        binding.myGarageText.apply {
            isActivated = true
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            setOnClickListener {
                if (!isActivated) {
                    analytics.sendEvent(TutorialTabMyGarage())
                    showMyCarsTab()
                    typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    binding.allManualsText.typeface = Typeface.SANS_SERIF
                }
            }
        }
        binding.allManualsText.apply {
            isActivated = false
            typeface = Typeface.SANS_SERIF
            setOnClickListener {
                if (!isActivated) {
                    analytics.sendEvent(TutorialTabOtherCars())
                    showOtherCarsTab()
                    typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    binding.myGarageText.typeface = Typeface.SANS_SERIF
                }
            }
        }
        // Opens the car form with no car and the flag set to true, the same pair the selector
        // button sends when nothing is selected.
        binding.viewAllManualsButton.setOnClickListener {
            analytics.sendEvent(TutorialOtherCarsViewAllEvent())
            garageLsn?.openCarForm(null, true)
        }
        binding.viewSelectedButton.setOnClickListener {
            // Does nothing until a car is held in viewModel.car. A missing maker or model id is
            // reported to analytics as 0.
            viewModel.car?.also {
                analytics.sendEvent(TutorialOtherCarsSelectorApplyEvent(
                    carMakerId = it.makerId ?: 0L,
                    carModelId = it.modelId ?: 0L
                )
                )
                garageLsn?.openCarForm(it, false)
            }
        }
        // The maker and model fields both send AddCarClickEvent(2L) and pass the current
        // viewModel.car to the host, which is expected to return to this screen with the car
        // updated.
        binding.markInput.setOnClickListener {
            analytics.sendEvent(AddCarClickEvent(2L))
            garageLsn?.onCarChosen(viewModel.car)
        }
        binding.modelInput.setOnClickListener {
            analytics.sendEvent(AddCarClickEvent(2L))
            garageLsn?.onCarConfirmed(viewModel.car)
        }

        // Receives the result of viewModel.selectCar. A Success carrying true closes the screen
        // and steps back. An error shows the error state, and its action only dismisses the state.
        // isBusy is cleared for every state, which unlocks the dashboard list click again.
        viewModel.carLiveData.observe(viewLifecycleOwner, {
            if (it is Success && it.data) {
                garageLsn?.closeScreen()
                activity?.onBackPressed()
            }
            if (it is RequestError) {
                showErrorState {
                    resultStateViewHelper.hideAndNotifyDismiss()
                }
            }
            viewModel.isBusy = false
        })

        // viewModel.car must be set before the tabs are used, because bindCarHeader and the
        // other-cars buttons read it rather than the argument.
        viewModel.car = selectorCar
        setupAdapter()
        refreshCars()
        analytics.sendEvent(GarageScreen())
    }

    private fun setupAdapter() {
        // Chooses the analytics source label that is handed to the adapter. Type 2 and any
        // unlisted value fall through to the dashboard label, and 4 and 8 share the expenses
        // label.
        val source = when (screenType) {
            1 -> (garageLsn as Activity).getString(R.string.an_choose_car_source_my_garage_more).trim()
            3 -> (garageLsn as Activity).getString(R.string.an_choose_car_source_recommendations).trim()
            0 -> (garageLsn as Activity).getString(R.string.an_choose_car_source_tutorials).trim()
            5, 6 -> (garageLsn as Activity).getString(R.string.an_choose_car_source_statistics).trim()
            7 -> (garageLsn as Activity).getString(R.string.an_choose_car_source_reminders).trim()
            8, 4 -> (garageLsn as Activity).getString(R.string.an_choose_car_source_expenses).trim()
            else -> (garageLsn as Activity).getString(R.string.an_choose_car_source_dashboard).trim()
        }
        when (screenType) {
            2,
            3,
            4, 5,
            6,
            7,
            8 -> {
                // When a current car is passed in, it is preselected in the list.
                if (userCurrentCar != null) selectedCar = userCurrentCar
                adapter = CarListAdapter(arrayListOf(), CarListAdapter.CarListType.DASHBOARD, selectedCar, analytics, source) {
                    // The tap is ignored while a selection request is running or when the tapped
                    // car is already the main one. It sets isBusy, which the carLiveData observer
                    // clears once the request answers.
                    if (it != null &&
                            !viewModel.isBusy &&
                            it.isMain != true) {
                        viewModel.isBusy = true
                        selectedCar = it
                        adapter?.selectCar(selectedCar!!)
                        viewModel.selectCar(it)
                        analytics.sendEvent(ChooseCarEvent(selectedCar?.engineId ?: 0L, screenType))
                    }
                }
            }
            // The garage list never starts with a selection. Each tap is handed straight to the
            // host and reported with screen type 1.
            1 -> {
                selectedCar = null
                adapter = CarListAdapter(arrayListOf(), CarListAdapter.CarListType.MORE, selectedCar, analytics, source) {
                    selectedCar = it
                    binding.viewB.text = getString(R.string.add_new_car).trim()
                    garageLsn?.onCarSelected(it)
                    analytics.sendEvent(ChooseCarEvent(selectedCar?.engineId ?: 0L, 1))
                }
            }
            0 -> {
                if (userCurrentCar != null) selectedCar = userCurrentCar
                // A tap with a car selects it and relabels the button "view". A null argument
                // clears the selection and relabels it "view all manuals", matching the label the
                // selector observer sets on load.
                adapter = CarListAdapter(arrayListOf(), CarListAdapter.CarListType.MANUALS, selectedCar, analytics, source) {
                    if (it != null) {
                        selectedCar = it
                        binding.viewB.text = getString(R.string.view).trim()
                        analytics.sendEvent(ChooseCarEvent(selectedCar?.engineId ?: 0L, 0))
                    } else {
                        selectedCar = null
                        binding.viewB.text = getString(R.string.view_all_manuals).trim()
                    }
                }
            }
        }
        binding.carsRv.setHasFixedSize(true)
        // Stable ids must be enabled before the adapter is attached to the RecyclerView, which is
        // why this call comes before carsRv.adapter is assigned.
        adapter?.setHasStableIds(true)
        binding.carsRv.layoutManager = LinearLayoutManager(requireContext())
        binding.carsRv.adapter = adapter
    }

    /**
     * While a result or error state is shown, the list and bottom button are hidden and the
     * keyboard is closed. Dismissing the state brings both back.
     */
    private fun setupLoadingListeners() {
        resultStateViewHelper.attachRootView(binding.rootCl)
        resultStateViewHelper.onShownCallback = {
            activity?.let { it.hideKeyboard() }
            binding.carsRv.visibility = View.GONE
            binding.viewB.visibility = View.GONE
        }
        resultStateViewHelper.onDismissCallback = {
            binding.carsRv.visibility = View.VISIBLE
            binding.viewB.visibility = View.VISIBLE
        }
    }

    /**
     * Starts the load and shows the preloader. Each observer hides it again on every emission,
     * whatever its state.
     */
    private fun refreshCars() {
        viewModel.loadGarage()
        showPreloader(binding.rootCl)
    }

    private fun observeGarageCars() {
        // This observer is used for screen types 2 to 8. The button's action is bound on each
        // successful load and reads screenType when clicked.
        viewModel.garageLiveData.observe(viewLifecycleOwner, { data ->
            if (data is Success) {
                val cars = data.data
                binding.viewB.text = getString(R.string.add_new_car)
                binding.viewB.setOnClickListener {
                    // Each type returns to the screen it came from. For example, type 6 calls
                    // openStatisticsDetails, and 7 and 8 both open reminders. Only types 2 and 4
                    // send an AddCarClickEvent, with their own type as its number.
                    when (screenType) {
                        2 -> {
                            analytics.sendEvent(AddCarClickEvent(2L))
                            garageLsn?.openGarageScreen()
                        }
                        3 -> garageLsn?.openRecommendations()
                        4 -> {
                            analytics.sendEvent(AddCarClickEvent(4L))
                            garageLsn?.openExpenses()
                        }
                        5 -> garageLsn?.openStatistics()
                        6 -> garageLsn?.openStatisticsDetails()
                        7, 8 -> garageLsn?.openReminders()
                    }
                }
                if (cars.isNotEmpty()) {
                    adapter?.updateCars(cars.toList())
                } else {
                    binding.emptyGarageGroup.visibility = View.VISIBLE
                    binding.carsRv.visibility = View.GONE
                }
            }
            if (data is RequestError) {
                showErrorState { refreshCars() }
            }
            // A Loading emission resets the activity UI. The preloader is hidden right after it,
            // as for every other state.
            if (data is Loading) resetActivityUi()
            hidePreloader(binding.rootCl)
        })
    }

    private fun observeSelectorCars() {
        // The button's label comes from the selection at the moment the data arrives. Its click
        // reads selectedCar at tap time and passes true as the second argument only when nothing
        // is selected.
        viewModel.garageLiveData.observe(viewLifecycleOwner, { data ->
            if (data is Success) {
                val cars = data.data
                if (cars.isNotEmpty()) {
                    adapter?.updateCars(cars.toList())
                    if (selectedCar == null) binding.viewB.text = getString(R.string.view_all_manuals).trim() else binding.viewB.text = getString(R.string.view).trim()
                    binding.viewB.setOnClickListener {
                        if (selectedCar != null) {
                            analytics.sendEvent(TutorialMyGarageSelectorApplyEvent(selectedCar?.engineId ?: 0L))
                        } else {
                            analytics.sendEvent(TutorialMyGarageViewAllEvent())
                        }
                        garageLsn?.openCarForm(selectedCar, selectedCar == null)
                    }
                } else {
                    // An empty garage only replaces the list with the add-car prompt while the
                    // my-garage tab is active. On the other tab the list stays as it was.
                    if (binding.myGarageText.isActivated) {
                        binding.emptyGarageGroup.visibility = View.VISIBLE
                        binding.carsRv.visibility = View.GONE
                        binding.viewB.text = getString(R.string.add_new_car).trim()
                        binding.viewB.setOnClickListener {
                            analytics.sendEvent(AddCarClickEvent(0L))
                            garageLsn?.openAddCar()
                        }
                    }
                }
            }
            if (data is RequestError) {
                showErrorState { refreshCars() }
            }
            if (data is Loading) resetActivityUi()
            hidePreloader(binding.rootCl)
        })
    }

    private fun observeMyGarageCars() {
        // Unlike the other observers, the button always offers to add a car, whatever the list
        // contains.
        viewModel.garageLiveData.observe(viewLifecycleOwner, { data ->
            if (data is Success) {
                val cars = data.data
                binding.viewB.text = getString(R.string.add_new_car)
                binding.viewB.setOnClickListener {
                    analytics.sendEvent(AddCarClickEvent(1L))
                    garageLsn?.openAddCarFromGarage()
                }
                if (cars.isNotEmpty()) {
                    adapter?.updateCars(cars.toList())
                } else {
                    binding.emptyGarageGroup.visibility = View.VISIBLE
                    binding.carsRv.visibility = View.GONE
                }
            }
            if (data is RequestError) {
                showErrorState { refreshCars() }
            }
            if (data is Loading) resetActivityUi()
            hidePreloader(binding.rootCl)
        })
    }

    /**
     * The adapter's current item count decides between the list and the empty prompt. A tab switch
     * before any data has arrived therefore shows the prompt.
     */
    private fun showMyCarsTab() {
        binding.myGarageText.isActivated = true
        binding.allManualsText.isActivated = false
        binding.myGarageText.setTextColor(Color.WHITE)
        // The inactive tab is drawn in the secondary orange and the active one in white.
        // showOtherCarsTab swaps the two colours.
        binding.allManualsText.setTextColor(ContextCompat.getColor(binding.allManualsText.context, R.color.colorOrangeSecondary))
        binding.viewB.visibility = View.VISIBLE
        if (adapter != null && adapter!!.itemCount != 0) {
            binding.carsRv.visibility = View.VISIBLE
            binding.emptyGarageGroup.visibility = View.GONE
        } else {
            binding.emptyGarageGroup.visibility = View.VISIBLE
            binding.carsRv.visibility = View.GONE
            binding.viewB.text = getString(R.string.add_new_car).trim()
            binding.viewB.setOnClickListener {
                analytics.sendEvent(AddCarClickEvent(0L))
                garageLsn?.openAddCar()
            }
        }
        // The other-cars panel is hidden, and showOtherCarsTab shows it while hiding the list,
        // button and empty group.
        binding.otherCarsSv.visibility = View.GONE
    }

    private fun showOtherCarsTab() {
        binding.myGarageText.isActivated = false
        binding.allManualsText.isActivated = true
        binding.myGarageText.setTextColor(ContextCompat.getColor(binding.allManualsText.context, R.color.colorOrangeSecondary))
        binding.allManualsText.setTextColor(Color.WHITE)
        binding.carsRv.visibility = View.GONE
        binding.viewB.visibility = View.GONE
        binding.emptyGarageGroup.visibility = View.GONE
        binding.otherCarsSv.visibility = View.VISIBLE
        // The header is rebound each time the tab opens, so it reflects any car the host has set
        // since.
        bindCarHeader()
    }

    private fun bindCarHeader() {
        // Fills the maker and model fields from viewModel.car only when a maker id is present.
        // Otherwise the model field and the apply button are disabled.
        val car = viewModel.car
        if (car?.makerId != null) {
            // The maker logo is loaded into a square target whose side is the margin_1_5x
            // dimension, and it is set as the start drawable of the maker field.
            Glide.with(requireContext())
                .asDrawable()
                .load(viewModel.car?.makerLogo)
                .into(object : CustomTarget<Drawable>(
                    resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                    resources.getDimensionPixelSize(R.dimen.margin_1_5x)
                ) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        binding.markInput.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // The logo is not kept elsewhere, nothing to release
                    }
                })
            binding.markInput.text = viewModel.car?.makerTitle
            binding.modelInput.isEnabled = true
            // The apply button only becomes enabled once a model id is known as well as a maker
            // id.
            if (viewModel.car?.modelId != null) {
                binding.modelInput.text = viewModel.car?.modelTitle
                binding.viewSelectedButton.isEnabled = true
            }
        } else {
            binding.modelInput.isEnabled = false
            binding.viewSelectedButton.isEnabled = false
        }
    }

    companion object {
        fun newInstance(): GarageFragment = GarageFragment()

        /**
         * The keys written here are the ones the fragment's argument getters read. activeTab
         * defaults to 0, which keeps the my-garage tab open on resume.
         */
        fun createBundle(screenType: Int,
                         currentCar: Car? = null,
                         selectorCar: Car? = null,
                         activeTab: Int = 0): Bundle {
            val bundle = Bundle()
            bundle.putInt("screen_type", screenType)
            bundle.putParcelable("user_current_car", currentCar)
            bundle.putParcelable("selector_car", selectorCar)
            bundle.putInt("active_tab", activeTab)
            return bundle
        }
    }
}

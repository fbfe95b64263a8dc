/*
 * Shows a selected car's maintenance recommendations in a tabbed pager and forwards clicks to the
 * host activity. onViewCreated observes two ViewModel streams: recommendationsLiveData delivers
 * the car, and detailsLiveData delivers the recommendation list that builds the pager. When a car
 * arrives, saved pager state is restored if it belongs to the same car; otherwise the details are
 * requested. The pager adapter holds the per-tab expansion arrays, which onSaveInstanceState
 * writes under the companion keys and restoreFromBundle reads back.
 */
package app.recommendations

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.base.BaseScreenFragment
import app.model.Car
import app.model.RecommendationView
import app.screens.RecommendationsScreen
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.applyToolbarStyle
import app.util.inflateView
import analytics.events.AddCarClickEvent
import analytics.events.RecommTabInspectionEvent
import analytics.events.RecommTabReplacementEvent
import analytics.events.RecommTabServiceEvent
import analytics.events.ViewRecommendationEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import app.binding.FragmentRecommendationsBinding
import de.lanvivex.club.ui.screens.recommendations.RecommendationsVM

class RecommendationsFragment : BaseScreenFragment() {

    /**
     * The ViewModel is scoped to the fragment, not its view, so it outlives view recreation; this
     * is why onDestroyView clears its LiveData values.
     */
    @Suppress("DEPRECATION")
    override val contentViewModel: RecommendationsVM by viewModels(factoryProducer = { viewModelFactory })
    /**
     * Set from the host activity in onCreateView and nulled on teardown; every call goes through
     * ?. so clicks after teardown do nothing.
     */
    private var listener: RecommendationsLsn? = null
    private val binding by viewBinding(FragmentRecommendationsBinding::bind)

    companion object {
        // Bundle keys. CAR is what decides whether a restore happens; the three *_expands keys
        // hold the adapter's per-tab expansion flags.
        private const val CAR = "selected_car"
        private const val RECOMMENDATIONS = "recommendations"
        private const val SELECTED_RECOMMENDATIONS = "recommendations_expands"
        private const val SELECTED_DIAGNOSTIC = "diagnostic_expands"
        private const val SELECTED_INSPECTIONS = "inspection_expands"

        fun newInstance() = RecommendationsFragment()
    }

    //region Listener

    private fun bindSelectedCar(car: Car) {
        Glide.with(requireContext())
                .load(car.makerLogo)
                .into(binding.carHeader.carPhoto)

        // A missing engine title becomes an empty string so the formatted header never shows the
        // text "null".
        val engineTitle = car.engineTitle ?: ""
        binding.carHeader.carTitle.text =
                String.format(getString(R.string.car_full_manufacture_name_pattern), car.modelTitle, engineTitle)

        binding.carHeader.root.setOnClickListener(::onChangeCarClick)
    }

    private fun onChangeCarClick(v: View) {
        // currentItem can still be null here if no car result has arrived yet; the listener
        // receives it unchanged.
        listener?.onChangeCarClick(contentViewModel.currentItem)
    }

    private fun onFooterClick(v: View) {
        // The analytics event is sent even when no listener is attached.
        analytics.sendEvent(AddCarClickEvent())
        listener?.onAddCarClick()
    }

    //endregion


    //region Pager

    private fun observeLoadingState() {
        // While the result-state view is shown, recommendationsSv is visible and the list is
        // hidden; dismissing it hides recommendationsSv again.
        resultStateViewHelper.attachRootView(binding.rootCl)
        resultStateViewHelper.setOnShownCallback {
            binding.recommendationsSv.visibility = View.VISIBLE
            binding.recommendationsLl.visibility = View.GONE
        }

        resultStateViewHelper.setOnDismissCallback {
            binding.recommendationsSv.visibility = View.GONE
        }
    }

    private fun setupRecommendationsPager(
            recommendations: List<RecommendationView>,
            selectedRecommendations: BooleanArray? = null,
            selectedDiagnostics: BooleanArray? = null,
            selectedInspections: BooleanArray? = null
    ) = with(binding) {
        // Keeps two pages on each side of the current one alive, so moving between the tabs at
        // positions 0 to 2 does not rebuild their pages.
        recommendationsPager.offscreenPageLimit = 2
        // Null selection arrays mean there is no saved state. The adapter's properties are read
        // back later in onSaveInstanceState.
        val adapter = RecommendationsPagerAdapter(
                context = requireContext(),
                recommendations = recommendations,
                analytics = analytics,
                car = contentViewModel.currentItem,
                selectedRecommendations = selectedRecommendations,
                selectedDiagnostics = selectedDiagnostics,
                selectedInspections = selectedInspections
        ) { generics, recommendationName, canPay: Boolean, kindRecommendation, car: Car? ->
            listener?.onRecommendationClick(
                    generics,
                    recommendationName,
                    canPay,
                    kindRecommendation,
                    car
            )
        }
        recommendationsPager.adapter = adapter
        recommendationsTabs.setupWithViewPager(recommendationsPager)

        recommendationsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Without a current car the events carry 0. Positions other than 0, 1 and 2 send
                // no event.
                val appId = contentViewModel.currentItem?.engineId ?: 0
                when (position) {
                    0 -> analytics.sendEvent(RecommTabReplacementEvent(appId))
                    1 -> analytics.sendEvent(RecommTabServiceEvent(appId))
                    2 -> analytics.sendEvent(RecommTabInspectionEvent(appId))
                }
            }
        })
    }

    private fun restoreFromBundle(savedInstanceState: Bundle) {
        savedInstanceState.getParcelable<Car>(CAR)?.let {
            contentViewModel.currentItem = it
            bindSelectedCar(it)
        }
        // onViewCreated's observer reads this same Bundle on every emission. Removing CAR makes
        // any later car result take the fresh-load branch instead of restoring a second time.
        savedInstanceState.remove(CAR)

        // If no list was saved, only the car header is restored and the pager stays unbuilt.
        savedInstanceState.getParcelableArrayList<RecommendationView>(RECOMMENDATIONS).let { list ->
            if (list != null) {
                val rec: BooleanArray? = savedInstanceState.getBooleanArray(SELECTED_RECOMMENDATIONS)
                val dio: BooleanArray? = savedInstanceState.getBooleanArray(SELECTED_DIAGNOSTIC)
                val insp: BooleanArray? = savedInstanceState.getBooleanArray(SELECTED_INSPECTIONS)

                savedInstanceState.remove(SELECTED_RECOMMENDATIONS)
                savedInstanceState.remove(SELECTED_DIAGNOSTIC)
                savedInstanceState.remove(SELECTED_INSPECTIONS)

                binding.recommendationsLl.visibility = View.VISIBLE
                setupRecommendationsPager(list, rec, dio, insp)
            }
        }
    }

    //endregion


    //region LifeCycle


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A direct cast, so a host activity that does not implement RecommendationsLsn throws
        // ClassCastException here.
        listener = activity as RecommendationsLsn
        return container?.inflateView(R.layout.fragment_recommendations)
    }

    override fun onDestroyView() {
        listener = null
        contentViewModel.recommendationsLiveData.removeObservers(this)
        contentViewModel.detailsLiveData.removeObservers(this)
        // Setting the values to null means a newly created view does not receive the old Success;
        // its own loadRecommendations call drives the state instead.
        contentViewModel.recommendationsLiveData.value = null
        contentViewModel.detailsLiveData.value = null
        super.onDestroyView()
    }

    /**
     * Repeats the same teardown when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        listener = null
        contentViewModel.recommendationsLiveData.removeObservers(this)
        contentViewModel.detailsLiveData.removeObservers(this)
        contentViewModel.recommendationsLiveData.value = null
        contentViewModel.detailsLiveData.value = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val car = contentViewModel.currentItem
        // Nothing is saved until a car is known and the pager exists, so an early rotation just
        // starts a fresh load.
        if (car != null && binding.recommendationsPager.adapter != null) {
            outState.putParcelable(CAR, car)
            with(binding.recommendationsPager.adapter as RecommendationsPagerAdapter) {
                // If the adapter's list is not an ArrayList, the safe cast stores null, and
                // restoreFromBundle then skips rebuilding the pager.
                outState.putParcelableArrayList(RECOMMENDATIONS, recommendations as? ArrayList<Parcelable>)
                outState.putBooleanArray(SELECTED_RECOMMENDATIONS, selectedRecommendations)
                outState.putBooleanArray(SELECTED_DIAGNOSTIC, selectedDiagnostics)
                outState.putBooleanArray(SELECTED_INSPECTIONS, selectedInspections)
            }
        }
        super.onSaveInstanceState(outState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            setupToolbar(toolbar)
            toolbar.applyToolbarStyle()
            showBackButton()

            observeLoadingState()

            contentViewModel.recommendationsLiveData.observe(viewLifecycleOwner) { result ->
                (result as? Success<Car>)?.let { success ->
                    val car = success.data
                    recommendationsSv.visibility = View.GONE

                    when {
                        // Saved pager state is reused only when it belongs to the same car
                        savedInstanceState?.getParcelable<Car>(CAR) != null &&
                                savedInstanceState.getParcelable<Car>(CAR)?.engineId == car.engineId -> {
                            // Example: saved engineId 42 and incoming engineId 42 means the pager
                            // is rebuilt from the Bundle with no network call; incoming engineId 7
                            // falls through to the else branch.
                            restoreFromBundle(savedInstanceState)
                            hidePreloader(recommendationsLl)
                        }
                        else -> {
                            bindSelectedCar(car)
                            // currentItem must be set before the details load, because
                            // setupRecommendationsPager and onPageSelected read it when the
                            // details succeed.
                            contentViewModel.currentItem = car
                            contentViewModel.loadRecommendationDetails()
                        }
                    }
                }

                (result as? RequestError)?.let {
                    hidePreloader(recommendationsSv)
                    // Only this exact server message counts as an empty garage and shows the
                    // add-car group; any other error shows a retry that reloads the car.
                    if (it.error?.error == "Main car isn't selected") {
                        emptyGarageGroup.visibility = View.VISIBLE
                    } else {
                        showErrorState {
                            contentViewModel.loadRecommendations()
                            showPreloader(recommendationsLl)
                        }
                    }
                }
                (result as? Loading)?.let { resetActivityUi() }
            }

            contentViewModel.detailsLiveData.observe(viewLifecycleOwner) { result ->
                (result as? Success<List<RecommendationView>>)?.let {
                    // A fresh details result builds the pager without selection arrays, so
                    // expansion state starts empty.
                    recommendationsLl.visibility = View.VISIBLE
                    setupRecommendationsPager(it.data)
                }

                (result as? RequestError)?.let {
                    showErrorState {
                        // On retry the list is hidden and made fully transparent before the
                        // preloader covers it again.
                        recommendationsLl.visibility = View.GONE
                        recommendationsLl.alpha = 0f
                        showPreloader(recommendationsLl)
                        contentViewModel.loadRecommendationDetails()
                    }
                }

                (result as? Loading)?.let { resetActivityUi() }

                // Runs on every details emission, whether it is Loading, an error or a success.
                hidePreloader(recommendationsLl)
            }

            // The load starts only after both observers are registered, so its first result is
            // never missed.
            contentViewModel.loadRecommendations()
            showPreloader(recommendationsLl)

            addCarButton.setOnClickListener(::onFooterClick)
            // The screen view and the recommendation view are reported together as one batch each
            // time the view is created.
            analytics.sendEventsAsync(listOf(RecommendationsScreen(), ViewRecommendationEvent()))
        }
    }

    //endregion

}

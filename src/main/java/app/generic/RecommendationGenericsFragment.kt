/*
 * Builds a screen that lists generics in a vertical RecyclerView, configured entirely from its
 * arguments Bundle. The companion's createArguments writes that Bundle. The private getters read
 * it back on every access and fall back to a default when an entry or the whole Bundle is absent:
 * a null car, an empty list, an empty title or no tooltip. In onViewCreated the toolbar is set up
 * first. The adapter then receives those values plus analytics, its URL callback is routed to
 * openInBrowser, and the preloader is hidden last.
 */
package app.generic

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreenFragment
import app.model.Car
import app.model.Generic
import app.model.RecommendationKind
import app.util.setToolbarPadding
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentRecommendationGenericsBinding
import de.lanvivex.club.ui.screens.recommendation_generics.RecGenericVM

class RecommendationGenericsFragment : BaseScreenFragment() {

    private val binding: FragmentRecommendationGenericsBinding by viewBinding(FragmentRecommendationGenericsBinding::bind)

    private val viewModelLazy = viewModels<RecGenericVM> { viewModelFactory }

    override val contentViewModel: RecGenericVM
        get() = viewModelLazy.value

    private val selectedCar: Car? get() = arguments?.getParcelable("selected_car")

    private val generics get() = arguments?.getParcelableArrayList<Generic>("generics").orEmpty()

    /**
     * The kind travels as its enum ordinal and is matched back here. Only the two listed ordinals
     * map to their own constants; every other value, including one from a missing argument, falls
     * to RECOMMENDATIONS.
     */
    private val kindRecommendation: RecommendationKind
        get() {
            return when (arguments?.getInt("kind_recommendation") ?: 0) {
                RecommendationKind.INSPECTIONS.ordinal -> RecommendationKind.INSPECTIONS

                RecommendationKind.DIAGNOSTICS.ordinal -> RecommendationKind.DIAGNOSTICS

                else -> RecommendationKind.RECOMMENDATIONS
            }
        }

    private val title get() = arguments?.getString("title").orEmpty()

    private val hasTooltip get() = arguments?.getBoolean("has_tooltip") ?: false

    private fun openInBrowser(url: String) {
        // Adding the BROWSABLE category limits resolution to activities that declare that
        // category.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No browsable activity can open this link; the tap is ignored.
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_recommendation_generics, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        setToolbarPadding(binding.toolbar)
        showBackButton()
        with(binding) {
            // The adapter is built from fresh reads of the arguments, so it reflects the Bundle
            // attached when the view is created. Each URL the adapter hands back is passed to
            // openInBrowser.
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter =
                GenericAdapter(
                    generics,
                    title,
                    hasTooltip,
                    kindRecommendation,
                    analytics,
                    selectedCar,
                ) {
                    openInBrowser(it)
                }
        }
        hidePreloader(binding.recyclerView)
    }

    companion object {
        fun newInstance() = RecommendationGenericsFragment()

        fun createArguments(
            title: String,
            generics: List<Parcelable>,
            hasTooltip: Boolean,
            kindRecommendation: RecommendationKind,
            selectedCar: Car?
        ) = Bundle().apply {
            putString("title", title)
            putBoolean("has_tooltip", hasTooltip)
            // The list must already be an ArrayList at runtime; any other List implementation
            // makes this cast throw ClassCastException.
            putParcelableArrayList("generics", generics as ArrayList<out Parcelable>)
            // Writing the ordinal pairs with the ordinal matching in kindRecommendation, so both
            // sides follow the enum's current order.
            putInt("kind_recommendation", kindRecommendation.ordinal)
            putParcelable("selected_car", selectedCar)
        }
    }
}

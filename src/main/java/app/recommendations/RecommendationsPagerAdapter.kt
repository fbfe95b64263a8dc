/*
 * Builds the pages of a swipeable pager, one per entry of recommendations, each page being a
 * vertical RecyclerView backed by a RecommendationAdapter set up for that page's kind with its own
 * icon, info text and default-name format. Before an adapter is built, unnamed items on that page
 * get a formatted name written into them in place. Selection state for each kind lives in a
 * BooleanArray field that the adapter's callback overwrites, so a page that is rebuilt reuses the
 * latest selection. Item clicks are passed unchanged to onClick.
 */
package app.recommendations

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.PagerAdapter
import analytics.core.AnalyticsManager
import app.model.Car
import app.model.Generic
import app.model.RecommendationKind
import app.model.RecommendationView
import de.lanvivex.club.R

class RecommendationsPagerAdapter(
    private val context: Context,
    val recommendations: List<RecommendationView>,
    private val analytics: AnalyticsManager,
    private val car: Car?,
    var selectedRecommendations: BooleanArray?,
    var selectedDiagnostics: BooleanArray?,
    var selectedInspections: BooleanArray?,
    private val onClick: (List<*>, String, Boolean, RecommendationKind, Car?) -> Unit

) : PagerAdapter() {

    /**
     * instantiateItem returns the RecyclerView itself as the page key, so comparing the view with
     * the key is enough.
     */
    override fun isViewFromObject(view: View, o: Any) = view == o

    override fun getCount() = recommendations.size

    /**
     * The title depends on the page's kind, not its position, so any order of recommendations gets
     * matching titles.
     */
    override fun getPageTitle(position: Int): CharSequence? =
        when (recommendations[position].recommendationType) {
            RecommendationKind.RECOMMENDATIONS -> context.resources.getString(R.string.recommendations_tab_name)
            RecommendationKind.DIAGNOSTICS -> context.resources.getString(R.string.diagnostic_tab_name)
            RecommendationKind.INSPECTIONS -> context.resources.getString(R.string.inspection_tab_name)
        }

    /**
     * The cast holds because instantiateItem only ever returns the RecyclerView it added to the
     * container.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        container.removeView(obj as View)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = RecyclerView(container.context)
        val adapter = when (recommendations[position].recommendationType) {
            RecommendationKind.RECOMMENDATIONS -> {
                // Unnamed items get a default name built from their first generic
                recommendations[position].recommendationItems
                    .forEach { it.value.forEach { rec ->
                        if (rec.name == null) {
                            // The name is stored on the shared item, so a later rebuild of this
                            // page finds it non-null and does not format it again. An unnamed item
                            // with an empty generics list makes first() throw.
                            val tmpstr = container.context.getString(R.string.default_replacement_interval_name)
                            rec.name = String.format(tmpstr, rec.generics.first().name)
                        }
                    } }
                // If no selection was stored yet, a zero-filled array is passed, one false per
                // entry of recommendationItems. For example, three entries give [false, false,
                // false], so nothing starts selected.
                RecommendationAdapter(
                    recommendations[position].recommendationItems,
                    selectedRecommendations ?: BooleanArray(recommendations[position].recommendationItems.size),
                    R.drawable.ic_recomendation_info,
                    container.resources.getString(R.string.rec_recommended_information),
                    RecommendationKind.RECOMMENDATIONS,
                    analytics,
                    car,
                    {
                        // Writing the adapter's array back here keeps the selection when the pager
                        // destroys an off-screen page and builds it again later.
                        selectedRecommendations= it

                    },
                    {  generics, recommendationName, b, kindRecommendation, car ->
                        onClick(generics, recommendationName, b, kindRecommendation, car)
                    }
                )
            }
            RecommendationKind.DIAGNOSTICS -> {
                // Unnamed items get a default name built from their first generic
                recommendations[position].recommendationItems
                    .forEach { it.value.forEach { diag ->
                        if (diag.name == null) {
                            // Same defaulting as for recommendations, but with the
                            // service-interval format string.
                            val tmpstr = container.context.getString(R.string.default_service_interval_name)
                            diag.name = String.format(tmpstr, diag.generics.first().name)
                        }
                    } }
                RecommendationAdapter(
                    recommendations[position].recommendationItems,
                    selectedDiagnostics ?: BooleanArray(recommendations[position].recommendationItems.size),
                    R.drawable.ic_diagnostic_info,
                    container.resources.getString(R.string.diagnostic_recommended_information),
                    RecommendationKind.DIAGNOSTICS,
                    analytics,
                    car,
                    {
                        // Stores the diagnostics selection so a rebuilt diagnostics page starts
                        // from it.
                        selectedDiagnostics= it


                    },
                    {  generics, recommendationName, b, kindRecommendation, car ->
                        onClick(generics, recommendationName, b, kindRecommendation, car)
                    }
                )
            }
            RecommendationKind.INSPECTIONS -> {
                // Unnamed items get a default name built from their first generic
                recommendations[position].recommendationItems
                    .forEach { it.value.forEach { insp ->
                        if (insp.name == null) {
                            // Same defaulting again, with the inspection-interval format string.
                            val tmpstr = container.context.getString(R.string.default_inspection_interval_name)
                            insp.name = String.format(tmpstr, insp.generics.first().name)
                        }
                    } }
                RecommendationAdapter(
                    recommendations[position].recommendationItems,
                    selectedInspections ?: BooleanArray(recommendations[position].recommendationItems.size),
                    R.drawable.ic_inspection_info,
                    container.resources.getString(R.string.inspection_recommended_information),
                    RecommendationKind.INSPECTIONS,
                    analytics,
                    car,
                    {
                       // Stores the inspections selection so a rebuilt inspections page starts
                       // from it.
                       selectedInspections= it


                    },
                    {  generics, recommendationName, b, kindRecommendation, car ->
                        onClick(generics, recommendationName, b, kindRecommendation, car)
                    }
                )
            }
            else -> null
        }
        // The list fills the page's width, and its height follows its content.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutManager = LinearLayoutManager(container.context)
        (view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        view.adapter = adapter
        view.overScrollMode = View.OVER_SCROLL_NEVER
        // A pager adapter must add the page to the container itself. The same view is returned as
        // the key that isViewFromObject and destroyItem use.
        container.addView(view)
        return view
    }
}

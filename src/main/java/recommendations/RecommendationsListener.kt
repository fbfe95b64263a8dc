package recommendations

import app.model.Car
import app.model.RecommendationKind

/**
 * The host activity's callbacks: opens the polls tab. MasterActivity implements it through
 * SpendingNavigator.
 */
interface RecommendationsListener {
    fun onPollTabClick()

    fun onPollTabSelected()

    fun navigateToPollTab()

    fun showPollTab()

    fun onMainRequested()

    fun openGenerics(generics: List<*>, recommendationTitle: String, offsetBottom: Boolean, kindRecommendation: RecommendationKind, car: Car?)
}

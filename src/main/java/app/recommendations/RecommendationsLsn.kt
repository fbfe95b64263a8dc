package app.recommendations

import app.model.Car
import app.model.RecommendationKind

/** What the recommendations screen asks of its host activity. */
interface RecommendationsLsn {
    fun onAddCarClick()
    fun onChangeCarClick(car: Car?)
    fun onRecommendationClick(
        generics: List<*>,
        recommendationName: String,
        canPay: Boolean,
        kind: RecommendationKind,
        car: Car?
    )
}

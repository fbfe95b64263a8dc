package analytics.actions

import recommendation.RecommendationAction

/** A shop link on the maintenance recommendations tab. */
class RecommendationsAction(carId: Long, link: String) : RecommendationAction(carId, link) {
    override val eventName = "Go_shop_recommendations"
}

/** A shop link on the diagnostics tab. */
class DiagnosticsAction(carId: Long, link: String) : RecommendationAction(carId, link) {
    override val eventName = "Go_shop_diagnostics"
}

/** A shop link on the inspections tab. */
class InspectionsAction(carId: Long, link: String) : RecommendationAction(carId, link) {
    override val eventName = "Go_shop_inspections"
}

package recommendation

/**
 * A tap on a recommendation's shop link, as GoShopRecommendationEvent reports it: the car's engine
 * and the link, under the event name of the recommendation's kind.
 */
abstract class RecommendationAction(val carId: Long, val shopClass: String) {
    abstract val eventName: String
}

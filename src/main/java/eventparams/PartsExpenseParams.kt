package eventparams

/**
 * What the parts form reports when a spending is added: the car, the total of the parts and the
 * service, the categories and subcategories of the parts and whether each was bought offline
 * (each joined with "%"), whether the service was described, and how many parts there are.
 */
class PartsExpenseParams(
    val carId: Long,
    val totalPrice: Double,
    val categoryIds: String,
    val subcategoryIds: String,
    val offlineFlags: String,
    val hasServiceInfo: Boolean,
    val detailsCount: Int
)

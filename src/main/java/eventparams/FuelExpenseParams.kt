package eventparams

/**
 * What the fuel form reports when a spending is added: the car's server id, the total paid and
 * whether the station's name or address was given.
 */
class FuelExpenseParams(
    val carId: Long,
    val totalPrice: Double,
    val checklistExist: Boolean
)

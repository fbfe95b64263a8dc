package addcar

/**
 * The host activity's callbacks: ends the add-car flow. MasterActivity implements it through
 * SpendingNavigator.
 */
interface AddCarListener {
    fun onFlowFinished()

    fun finishFlow()

    fun onCarAdded(isAddNewCarFlow: Boolean)

    fun openAddNewCar()

    fun finishAddCar(addCar: Boolean)

    fun openAddCar(step: Int)

    fun finishAddCarFromGarage(addCar: Boolean)

    fun onAddCarRequested()
}

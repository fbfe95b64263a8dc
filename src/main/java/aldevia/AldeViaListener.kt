package aldevia

/**
 * The host activity's callbacks: opens the list of cars. MasterActivity implements it through
 * SpendingNavigator.
 */
interface AldeViaListener {
    fun showCarsList()

    fun onCarsListClick()

    fun navigateToCarsList()

    fun goToCarsList()
}

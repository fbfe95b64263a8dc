package history

/**
 * The host activity's callbacks: closes the spendings list. MasterActivity implements it through
 * SpendingNavigator.
 */
interface HistoryNavigator {
    fun onSpendingsListClosed()

    fun closeSpendings()
}

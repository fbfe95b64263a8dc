package result

/**
 * The host activity's callbacks: what a result-state screen asks of the host. MasterActivity
 * implements it through SpendingNavigator.
 */
interface ResultState {
    fun hideLoadingAndClose()

    fun onRefresh()

    fun onRefreshClick()

    fun onBackClick()

    fun closeScreen()

    fun onExpenseAdded()

    fun onUpdateSuccess()
}

package addspending

import androidx.lifecycle.MutableLiveData

/**
 * The host activity's callbacks: the add-spending menu. MasterActivity implements it through
 * SpendingNavigator.
 */
interface SpendingListener {
    fun openSpendingMenu()

    fun showSpendingMenu()

    fun showAddExpense()

    fun onAddExpenseClick()

    fun getAddExpenseData(): MutableLiveData<Any?>

    fun showSpendingHelp()

    fun onSpendingHelpClick()
}

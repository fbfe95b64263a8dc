package period

/**
 * The host activity's callbacks: opens the period picker. MasterActivity implements it through
 * SpendingNavigator.
 */
interface PeriodSelectListener {
    fun openPeriodSelector()
}

package deleteprofile

/**
 * The host activity's callbacks: opens the delete-profile screens. MasterActivity implements it
 * through SpendingNavigator.
 */
interface DeleteProfileListener {
    fun openDeleteProfile()

    fun openDeleteProfileConfirm()
}

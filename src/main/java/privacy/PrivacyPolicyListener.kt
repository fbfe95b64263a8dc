package privacy

/**
 * The host activity's callbacks: opens the privacy policy. MasterActivity implements it through
 * SpendingNavigator.
 */
interface PrivacyPolicyListener {
    fun openPrivacyPolicy()

    fun showPrivacyPolicy()

    fun onPrivacyPolicyClick()

    fun navigateToPrivacyPolicy()
}

package onboarding

/**
 * The host of the onboarding pager. It gets the partner shop's user when skip or start is tapped;
 * each value is null when the partner app gave none.
 */
interface OnboardingHost {
    fun onUserDataReady(token: String?, firstName: String?, lastName: String?)
}

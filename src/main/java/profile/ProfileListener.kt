package profile

import app.model.User

/**
 * The host activity's callbacks: opens the user's profile. MasterActivity implements it through
 * SpendingNavigator.
 */
interface ProfileListener {
    fun openUserProfile(user: User)
}

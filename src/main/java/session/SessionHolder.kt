package session

import app.model.User
import identity.UserIdentityMapper

/**
 * The signed-in user's identity as analytics reports it: the server user id and the user type.
 * getInstance() holds the identity of the last user passed to update, or an empty one before that.
 */
class SessionHolder(val userId: String, val userType: String) {

    companion object {
        @Volatile
        private var current = SessionHolder("", "")

        @JvmStatic
        fun getInstance(): SessionHolder = current

        fun update(user: User) {
            current = UserIdentityMapper.map(user)
        }
    }
}

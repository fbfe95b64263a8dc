package identity

import app.model.User
import session.SessionHolder

/**
 * A shop account reports the type "shop", any other account "app".
 */
object UserIdentityMapper {

    fun map(user: User): SessionHolder =
        SessionHolder(user.serverId.toString(), if (user.isShopUser) "shop" else "app")
}

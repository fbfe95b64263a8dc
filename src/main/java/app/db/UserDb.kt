/*
 * Room entity for the users table, holding profile fields, the token with its expiresIn value, and
 * the isNeedSync, isSync and dirty flags.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id, timestamp and dirty have defaults, so every other field must be passed; an id of 0 lets
 * Room assign the key.
 */
@Entity(tableName = "users")
data class UserDb(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var serverId: Long,
    var lastName: String?,
    var firstName: String?,
    var nickName: String?,
    var birthDate: String?,
    var aboutMe: String?,
    var isVerifyEmail: Boolean,
    var email: String,
    var isNeedSync: Boolean,
    var isSync: Boolean,
    var avatarUrl: String?,
    var city: String?,
    var country: String?,
    var createdAt: String,
    var currency: String,
    var isShopUser: Boolean,
    var shopUserId: Long,
    var isNewUser: Boolean,
    var token: String?,
    var expiresIn: Long,
    var timestamp: Long = 0,
    var dirty: Boolean = false
)

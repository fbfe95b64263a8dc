package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Fields are var so they can be changed after creation. serverId, email, currency, createdAt,
 * shopUserId and the flags are non-null, while isNewUser, cars and the profile strings can be
 * null.
 */
@Keep
data class UserApi(
    @c_2("id")
    var serverId: Long,

    @c_2("last_name")
    var lastName: String?,

    @c_2("first_name")
    var firstName: String?,

    @c_2("nickname")
    var nickName: String?,

    @c_2("birth_date")
    var birthDate: Long?,

    @c_2("about_me")
    var aboutMe: String?,

    @c_2("is_verify_email")
    var isVerifyEmail: Boolean,

    @c_2("email")
    var email: String,

    @c_2("is_need_sync")
    var isNeedSync: Boolean,

    @c_2("is_sync")
    var isSync: Boolean,

    @c_2("avatar")
    var avatarUrl: String?,

    @c_2("address")
    var address: String?,

    @c_2("city")
    var city: String?,

    @c_2("country")
    var country: String?,

    @c_2("created_at")
    var createdAt: Long,

    @c_2("currency")
    var currency: String,

    @c_2("is_shop_user")
    var isShopUser: Boolean,

    @c_2("shop_user_id")
    var shopUserId: Long,

    @c_2("is_new_user")
    var isNewUser: Boolean?,

    @c_2("cars")
    var cars: List<CarAPI>?
)

/*
 * Describes a user record exchanged with a remote JSON API; Gson binds each property to the
 * snake_case key named in its @SerializedName, and nullable types mark the fields the code allows
 * to be absent or null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserApi(
    @SerializedName("id")
    var serverId: Long,

    @SerializedName("last_name")
    var lastName: String?,

    @SerializedName("first_name")
    var firstName: String?,

    @SerializedName("nickname")
    var nickName: String?,

    @SerializedName("birth_date")
    var birthDate: Long?,

    @SerializedName("about_me")
    var aboutMe: String?,

    @SerializedName("is_verify_email")
    var isVerifyEmail: Boolean,

    @SerializedName("email")
    var email: String,

    @SerializedName("is_need_sync")
    var isNeedSync: Boolean,

    @SerializedName("is_sync")
    var isSync: Boolean,

    @SerializedName("avatar")
    var avatarUrl: String?,

    @SerializedName("address")
    var address: String?,

    @SerializedName("city")
    var city: String?,

    @SerializedName("country")
    var country: String?,

    @SerializedName("created_at")
    var createdAt: Long,

    @SerializedName("currency")
    var currency: String,

    @SerializedName("is_shop_user")
    var isShopUser: Boolean,

    @SerializedName("shop_user_id")
    var shopUserId: Long,

    @SerializedName("is_new_user")
    var isNewUser: Boolean?,

    @SerializedName("cars")
    var cars: List<CarAPI>?
)

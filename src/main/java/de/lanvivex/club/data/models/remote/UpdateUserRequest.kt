package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The profile fields sent to PUT user; birthDate is in epoch seconds.
 */
@Keep
data class UpdateUserRequest(
    @SerializedName("avatar")
    val avatarUrl: String?,
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("nickname")
    val nickName: String?,
    @SerializedName("birth_date")
    val birthDate: Long?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("about_me")
    val aboutMe: String?
)

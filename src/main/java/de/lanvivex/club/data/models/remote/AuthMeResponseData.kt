/*
 * Inner "data" object of AuthMeResponse, holding the "user" field as UserApi.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthMeResponseData(
    @SerializedName("user") val user: UserApi,
)

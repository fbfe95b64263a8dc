/*
 * Gson reply telling whether an email already exists, read from existEmail.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckEmailApi(
    @SerializedName("existEmail") val emailExist: Boolean
)

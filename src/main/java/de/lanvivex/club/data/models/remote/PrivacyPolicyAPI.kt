/*
 * Gson model of a privacy policy entry holding name, title, alias and text, all declared as
 * non-null strings.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PrivacyPolicyAPI(
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("alias")
    val alias: String,
    @SerializedName("text")
    val text: String
)

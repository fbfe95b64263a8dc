/*
 * Gson model for one named statistic parameter, where only name is non-null and value, type and
 * unit are declared nullable.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParticularStatisticParamsAPI(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("unit")
    val unit: String?
)

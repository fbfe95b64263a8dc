/*
 * Generic envelope whose "data" JSON field Gson maps to type T.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataResponse<T>(
    @SerializedName("data") val data: T
)

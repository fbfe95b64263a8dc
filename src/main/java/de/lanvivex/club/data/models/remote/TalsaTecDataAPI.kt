/*
 * Gson envelope holding one TalsaTecAPI under the JSON key "data".
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TalsaTecDataAPI(
    @field:SerializedName("data")
    val data: TalsaTecAPI
)

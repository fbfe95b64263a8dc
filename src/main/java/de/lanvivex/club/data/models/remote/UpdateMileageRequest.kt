/*
 * Request body for a mileage update, where only mileage must be given and date and added_from
 * default to null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateMileageRequest(
    @SerializedName("mileage")
    val mileage: Int,
    @SerializedName("date")
    val date: Long? = null,
    @SerializedName("added_from")
    val from: String? = null
)

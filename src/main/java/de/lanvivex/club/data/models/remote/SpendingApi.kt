/*
 * Spending record reference holding its own id and the id of its linked mileage entry.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpendingApi(
    @SerializedName("id")
    val id: Long,
    @SerializedName("mileage_id")
    val mileageId: Long
)

/*
 * Carries a mileage update, a nullable car id and a timestamp.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from code shrinking so Gson can still find this class and its fields by reflection.
 */
@Keep
data class AuthSyncDraveFenAPI(
    @SerializedName("car_id") val userCarId: Long?,
    @SerializedName("data") val data: UpdateMileageRequest,
    @SerializedName("timestamp") val timestamp: Long
)

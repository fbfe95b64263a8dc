/*
 * Maps a reminder as read from JSON by Gson. Each property is bound to its wire key by
 * @SerializedName, so Kotlin names can differ from the keys. Nullable properties are the ones
 * whose values may come back null or be left out.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReminderAPI(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("category_id")
    val categoryId: Long?,
    @SerializedName("sub_category_id")
    val subcategoryId: Long?,
    @SerializedName("car_id")
    val carId: Long,
    @SerializedName("is_repeat")
    val isRepeat: Boolean,
    @SerializedName("mileage")
    val mileage: Int,
    @SerializedName("created")
    val created: Long,
    @SerializedName("odometer_data")
    val odometerData: Int?,
    @SerializedName("distance_interval")
    val distanceInterval: Int?,
    @SerializedName("period_id")
    val periodId: Long?,
    @SerializedName("period")
    val period: PeriodAPI?,
    @SerializedName("date_expired")
    val date: Long?,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("custom")
    val custom: String?,
    @SerializedName("is_expired")
    val isExpired: Boolean,
    @SerializedName("is_completed")
    val isCompleted: Boolean,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("photos")
    val photos: List<FileAPI>?
)

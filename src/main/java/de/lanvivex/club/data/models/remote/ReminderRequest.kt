/*
 * Forms the body sent when writing a reminder, with Gson serializing each property under its
 * @SerializedName key. Unlike ReminderAPI, it carries no id, refers to the period only by
 * periodId, and lists photos as plain strings rather than FileAPI objects.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Here date is written under the key "date", while ReminderAPI reads it from "date_expired". Under
 * Gson's default settings, null properties are left out of the output.
 */
@Keep
data class ReminderRequest(
    @SerializedName("type")
    val type: Int,
    @SerializedName("car_id")
    val carId: Long,
    @SerializedName("category_id")
    val categoryId: Long?,
    @SerializedName("sub_category_id")
    val subcategoryId: Long?,
    @SerializedName("is_repeat")
    val isRepeat: Boolean,
    @SerializedName("mileage")
    val mileage: Int,
    @SerializedName("created")
    val created: Long,
    @SerializedName("distance_interval")
    val distanceInterval: Int?,
    @SerializedName("odometer_data")
    val odometerData: Int?,
    @SerializedName("period_id")
    val periodId: Long?,
    @SerializedName("date")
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
    val photos: List<String>?
)

/*
 * Gson-mapped record holding an entry's id, mileage and created_at timestamp, read as a Long.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DraveFenAPI(
    @SerializedName("id")
    val id: Long,
    @SerializedName("mileage")
    val mileage: Int,
    @SerializedName("created_at")
    val createdAt: Long,
)

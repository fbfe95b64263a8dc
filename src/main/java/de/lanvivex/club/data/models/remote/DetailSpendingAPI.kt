/*
 * Holds one spending record that Gson decodes from JSON, with each property bound to its
 * snake_case key through SerializedName. Line items with per-category prices sit in detailsInfo
 * and attached files in photos. Service price and priceUnits arrive as strings rather than
 * numbers.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping the fields that Gson fills by reflection.
 */
@Keep
data class DetailSpendingAPI(
    @SerializedName("id")
    val id: Long,
    @SerializedName("user_car_id")
    val carId: Long,
    @SerializedName("date")
    val date: Long,
    @SerializedName("mileage")
    val mileage: Int,
    @SerializedName("mileage_id")
    val draveFenId: Long?,
    @SerializedName("price_units")
    val priceUnits: String,
    @SerializedName("details_info")
    val detailsInfo: List<DetailSpendingsInfoAPI>,
    @SerializedName("is_self_service")
    val isSelfService: Boolean?,
    @SerializedName("is_same_purchase_place")
    val isSamePurchasePlace: Boolean?,
    @SerializedName("service_price")
    val servicePrice: String?,
    @SerializedName("service_name")
    val serviceName: String?,
    @SerializedName("service_location")
    val serviceLocation: String?,
    @SerializedName("notes")
    val notes: String,
    @SerializedName("spending_photos")
    val photos: List<FileAPI>,
)

/*
 * Holds one fuel spending record as Gson maps it from JSON, pairing snake_case keys with Kotlin
 * properties.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GasSpendingAPI(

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
    @SerializedName("fill_units")
    val fillUnits: String,
    @SerializedName("filled")
    val filled: Double,
    @SerializedName("total_price")
    val totalPrice: Double,
    @SerializedName("fuel_id")
    val fuelId: Long?,
    @SerializedName("fuel")
    val fuel: String?,
    @SerializedName("price_per_unit")
    val pricePerUnit: Double?,
    @SerializedName("gas_station_name")
    val storeName: String?,
    @SerializedName("gas_station_address")
    val storeAddress: String?,
    @SerializedName("spending_photos")
    val photos: List<FileAPI>,
    @SerializedName("notes")
    val notes: String?
)

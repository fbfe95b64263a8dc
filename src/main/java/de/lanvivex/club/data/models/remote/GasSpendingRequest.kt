package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and the optional ones default to null so callers can leave them out.
 * Three property names differ from their keys: millage maps to "mileage", draveFenId to
 * "mileage_id", and spendingsPhotos to "spending_photos".
 */
@Keep
data class GasSpendingRequest(

    @SerializedName("car_id")
    val carId: Long?,

    @SerializedName("date")
    val date: Long?,

    @SerializedName("mileage")
    val millage: Int?,

    @SerializedName("mileage_id")
    val draveFenId: Long?, // draveFenId from API!!!

    @SerializedName("price_units")
    val priceUnit: String?,

    @SerializedName("fill_units")
    val fillUnit: String?,

    @SerializedName("filled")
    val filled: Double? = null,

    @SerializedName("total_price")
    val totalPrice: Double?,

    @SerializedName("fuel")
    val fuel: String? = null,

    @SerializedName("fuel_id")
    val fuelId: Long? = null,

    @SerializedName("price_per_unit")
    val pricePerUnit: Double? = null,

    @SerializedName("gas_station_name")
    val gasStationName: String? = null,

    @SerializedName("gas_station_address")
    val gasStationAddress: String? = null,

    @SerializedName("notes")
    val notes: String? = null,

    @SerializedName("spending_photos")
    val spendingsPhotos: List<String>? = null
)

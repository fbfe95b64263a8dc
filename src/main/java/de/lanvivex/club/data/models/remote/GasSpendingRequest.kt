package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Every field is nullable, and the optional ones default to null so callers can leave them out.
 * Three property names differ from their keys: millage maps to "mileage", draveFenId to
 * "mileage_id", and spendingsPhotos to "spending_photos".
 */
@Keep
data class GasSpendingRequest(

    @c_2("car_id")
    val carId: Long?,

    @c_2("date")
    val date: Long?,

    @c_2("mileage")
    val millage: Int?,

    @c_2("mileage_id")
    val draveFenId: Long?, // draveFenId from API!!!

    @c_2("price_units")
    val priceUnit: String?,

    @c_2("fill_units")
    val fillUnit: String?,

    @c_2("filled")
    val filled: Double? = null,

    @c_2("total_price")
    val totalPrice: Double?,

    @c_2("fuel")
    val fuel: String? = null,

    @c_2("fuel_id")
    val fuelId: Long? = null,

    @c_2("price_per_unit")
    val pricePerUnit: Double? = null,

    @c_2("gas_station_name")
    val gasStationName: String? = null,

    @c_2("gas_station_address")
    val gasStationAddress: String? = null,

    @c_2("notes")
    val notes: String? = null,

    @c_2("spending_photos")
    val spendingsPhotos: List<String>? = null
)

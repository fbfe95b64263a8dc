package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

@Keep
data class GasSpendingAPI(

    @c_2("id")
    val id: Long,
    @c_2("user_car_id")
    val carId: Long,
    @c_2("date")
    val date: Long,
    @c_2("mileage")
    val mileage: Int,
    @c_2("mileage_id")
    val draveFenId: Long?,
    @c_2("price_units")
    val priceUnits: String,
    @c_2("fill_units")
    val fillUnits: String,
    @c_2("filled")
    val filled: Double,
    @c_2("total_price")
    val totalPrice: Double,
    @c_2("fuel_id")
    val fuelId: Long?,
    @c_2("fuel")
    val fuel: String?,
    @c_2("price_per_unit")
    val pricePerUnit: Double?,
    @c_2("gas_station_name")
    val storeName: String?,
    @c_2("gas_station_address")
    val storeAddress: String?,
    @c_2("spending_photos")
    val photos: List<FileAPI>,
    @c_2("notes")
    val notes: String?
)

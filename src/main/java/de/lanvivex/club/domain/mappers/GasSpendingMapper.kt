/*
 * Converts one gas spending between three shapes. GasSpendingAPI comes from the server,
 * GasSpendingDb stores the moment as one datetime value, and GasSpending splits that value into a
 * date string in "dd.MM.yyyy" form and a separate time string. The read paths (fromRemote, fromDb,
 * fromDbWithFiles) split the value with formatTimestamp. The write paths (toDb, toDbWithCarId,
 * toRequestFromLocal) join date and time with one space and parse the result as "dd.MM.yyyy
 * HH:mm:ss", so the time must keep the HH:mm:ss form for the round trip to work. dbFromRemote
 * stores server data without that round trip, and toRequest builds the upload from a stored row
 * plus its files.
 */
package de.lanvivex.club.domain.mappers

import app.db.FileDb
import app.db.GasSpendingDb
import app.model.GasSpending
import app.util.formatTimestamp
import app.util.parseDateTimeToEpochSecond
import de.lanvivex.club.data.models.remote.GasSpendingAPI
import de.lanvivex.club.data.models.remote.GasSpendingRequest

/**
 * Converts gas spendings between the remote API, database and app models. Every mapping to
 * GasSpending sets isGuestUser to false.
 */
object GasSpendingMapper {

    /**
     * The time is the part after the space in the "yyyy-MM-dd HH:mm:ss" output, so "… 14:05:00"
     * gives "14:05:00". Server names map across, for example storeName to gasStationName and
     * priceUnits to priceUnit. A null result from FileMapper.mapFileList leaves spendingsPhotos
     * null.
     */
    fun fromRemote(remote: GasSpendingAPI) = GasSpending(
        serverId = remote.id,
        carId = remote.carId,
        draveFenId = remote.draveFenId,
        date = remote.date.formatTimestamp("dd.MM.yyyy"),
        time = remote.date.formatTimestamp("yyyy-MM-dd HH:mm:ss").split(" ")[1],
        mileage = remote.mileage,
        priceUnit = remote.priceUnits,
        fillUnit = remote.fillUnits,
        filled = remote.filled,
        totalPrice = remote.totalPrice,
        fuel = remote.fuel,
        fuelId = remote.fuelId,
        pricePerUnit = remote.pricePerUnit,
        gasStationName = remote.storeName,
        gasStationAddress = remote.storeAddress,
        notes = remote.notes,
        spendingsPhotos = FileMapper.mapFileList(remote.photos)?.toMutableList(),
        isGuestUser = false
    )

    /**
     * No photos are passed here; use fromDbWithFiles when the spending's files are needed.
     */
    fun fromDb(db: GasSpendingDb) = GasSpending(
        id = db.id,
        serverId = db.serverId,
        carId = db.carId,
        draveFenId = db.draveFenId,
        date = db.datetime.formatTimestamp("dd.MM.yyyy"),
        time = db.datetime.formatTimestamp("dd.MM.yyyy HH:mm:ss").split(" ")[1],
        mileage = db.mileage,
        priceUnit = db.priceUnit,
        fillUnit = db.fillUnit,
        filled = db.filled,
        totalPrice = db.totalPrice,
        fuel = db.fuel,
        fuelId = db.fuelId,
        pricePerUnit = db.pricePerUnit,
        gasStationName = db.gasStationName,
        gasStationAddress = db.gasStationAddress,
        notes = db.notes,
        isGuestUser = false
    )

    /**
     * Each FileDb is converted with FileMapper.fileFromDb, so an empty filesDb gives an empty,
     * mutable photo list.
     */
    fun fromDbWithFiles(db: GasSpendingDb, filesDb: List<FileDb>) = GasSpending(
        id = db.id,
        serverId = db.serverId,
        carId = db.carId,
        draveFenId = db.draveFenId,
        date = db.datetime.formatTimestamp("dd.MM.yyyy"),
        time = db.datetime.formatTimestamp("dd.MM.yyyy HH:mm:ss").split(" ")[1],
        mileage = db.mileage,
        priceUnit = db.priceUnit,
        fillUnit = db.fillUnit,
        filled = db.filled,
        totalPrice = db.totalPrice,
        fuel = db.fuel,
        fuelId = db.fuelId,
        pricePerUnit = db.pricePerUnit,
        gasStationName = db.gasStationName,
        gasStationAddress = db.gasStationAddress,
        notes = db.notes,
        spendingsPhotos = filesDb.map { FileMapper.fileFromDb(it) }.toMutableList(),
        isGuestUser = false
    )

    /**
     * A null id becomes 0. The stored datetime is parsed from, for example, date plus " 14:05:00",
     * so a time without seconds would not match the pattern.
     */
    fun toDb(local: GasSpending) = GasSpendingDb(
        id = local.id ?: 0,
        serverId = local.serverId,
        carId = local.carId,
        draveFenId = local.draveFenId,
        datetime = (local.date + " " + local.time).parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
        mileage = local.mileage,
        priceUnit = local.priceUnit,
        fillUnit = local.fillUnit,
        filled = local.filled,
        totalPrice = local.totalPrice,
        fuel = local.fuel,
        fuelId = local.fuelId,
        pricePerUnit = local.pricePerUnit,
        gasStationName = local.gasStationName,
        gasStationAddress = local.gasStationAddress,
        notes = local.notes
    )

    /**
     * The stored datetime is sent as it is, without reformatting. Every file must have a url,
     * otherwise the map throws NullPointerException.
     */
    fun toRequest(db: GasSpendingDb, filesDb: List<FileDb>) = GasSpendingRequest(
        carId = db.carId,
        date = db.datetime,
        millage = db.mileage,
        draveFenId = db.draveFenId,
        priceUnit = db.priceUnit,
        fillUnit = db.fillUnit,
        filled = db.filled,
        totalPrice = db.totalPrice,
        fuel = db.fuel,
        fuelId = db.fuelId,
        pricePerUnit = db.pricePerUnit,
        gasStationName = db.gasStationName,
        gasStationAddress = db.gasStationAddress,
        notes = db.notes,
        spendingsPhotos = filesDb.map { it.url!! }.toMutableList()
    )

    /**
     * The id is not set here, so GasSpendingDb's own default applies. A null serverId becomes 0.
     */
    fun toDbWithCarId(local: GasSpending, serverId: Long?) = GasSpendingDb(
        serverId = serverId ?: 0,
        carId = local.carId,
        draveFenId = local.draveFenId,
        datetime = (local.date + " " + local.time).parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
        mileage = local.mileage,
        priceUnit = local.priceUnit,
        fillUnit = local.fillUnit,
        filled = local.filled,
        totalPrice = local.totalPrice,
        fuel = local.fuel,
        fuelId = local.fuelId,
        pricePerUnit = local.pricePerUnit,
        gasStationName = local.gasStationName,
        gasStationAddress = local.gasStationAddress,
        notes = local.notes
    )

    /**
     * Photos without a url are dropped instead of throwing, and a null photo list stays null.
     */
    fun toRequestFromLocal(local: GasSpending) = GasSpendingRequest(
        carId = local.carId,
        date = (local.date + " " + local.time).parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
        millage = local.mileage,
        draveFenId = local.draveFenId,
        priceUnit = local.priceUnit,
        fillUnit = local.fillUnit,
        filled = local.filled,
        totalPrice = local.totalPrice,
        fuel = local.fuel,
        fuelId = local.fuelId,
        pricePerUnit = local.pricePerUnit,
        gasStationName = local.gasStationName,
        gasStationAddress = local.gasStationAddress,
        notes = local.notes,
        spendingsPhotos = local.spendingsPhotos?.filter { it.url != null }?.map { it.url!! }?.toMutableList(),
    )

    /**
     * Every field except spendingsPhotos is null, so the request carries only the photo URLs; the
     * url filter matches toRequestFromLocal.
     */
    fun toPhotosRequest(local: GasSpending) = GasSpendingRequest(
        carId = null,
        date = null,
        millage = null,
        draveFenId = null,
        priceUnit = null,
        fillUnit = null,
        filled = null,
        totalPrice = null,
        fuel = null,
        fuelId = null,
        pricePerUnit = null,
        gasStationName = null,
        gasStationAddress = null,
        notes = null,
        spendingsPhotos = local.spendingsPhotos?.filter { it.url != null }?.map { it.url!! }?.toMutableList(),
    )

    /**
     * The server date goes straight into datetime, with no format round trip, and photos are not
     * carried over.
     */
    fun dbFromRemote(remote: GasSpendingAPI) = GasSpendingDb(
        serverId = remote.id,
        carId = remote.carId,
        draveFenId = remote.draveFenId,
        datetime = remote.date,
        mileage = remote.mileage,
        priceUnit = remote.priceUnits,
        fillUnit = remote.fillUnits,
        filled = remote.filled,
        totalPrice = remote.totalPrice,
        fuel = remote.fuel,
        fuelId = remote.fuelId,
        pricePerUnit = remote.pricePerUnit,
        gasStationName = remote.storeName,
        gasStationAddress = remote.storeAddress,
        notes = remote.notes
    )
}

/*
 * Builds the single CarSyncAPI payload for one stored car by copying its fields across and adding
 * the URLs of its photo files. The caller passes in the spending, mileage and reminder lists
 * already converted to request form; GasSpendingMapper.toRequest is one source of such entries.
 * CarSyncAPI gets carPhoto from files rather than from any field of the car itself.
 */
package de.lanvivex.club.domain.mappers

import app.db.CarDb
import app.db.FileDb
import de.lanvivex.club.data.models.remote.CarSyncAPI
import de.lanvivex.club.data.models.remote.DetailSpendingsRequest
import de.lanvivex.club.data.models.remote.GasSpendingRequest
import de.lanvivex.club.data.models.remote.OtherSpendingsRequest
import de.lanvivex.club.data.models.remote.ReminderRequest
import de.lanvivex.club.data.models.remote.TalsaTecRequest
import de.lanvivex.club.data.models.remote.UpdateMileageRequest

/**
 * Holds no state. toSyncApi only reads the car and its files, so the same inputs always give the
 * same payload, and an empty files list gives an empty carPhoto list.
 */
object CarSyncMapper {

    /**
     * The request lists are passed through as given, and null stays null. Every file must have a
     * url, otherwise the map throws NullPointerException. image is sent only when isUserImage is
     * set, otherwise null.
     */
    fun toSyncApi(
        car: CarDb,
        files: List<FileDb>,
        draveFen: List<UpdateMileageRequest>?,
        detailsSpendings: List<DetailSpendingsRequest>?,
        oilSpendings: List<TalsaTecRequest>?,
        otherSpendings: List<OtherSpendingsRequest>?,
        gasSpendings: List<GasSpendingRequest>?,
        reminders: List<ReminderRequest>?,
    ) = CarSyncAPI(
        engineId = car.engineId,
        fuelType = car.fuelType,
        engineTitle = car.engineTitle,
        engineCapacity = car.engineCapacity,
        name = car.name,
        color = car.color,
        issueYear = car.issueYear,
        purchaseYear = car.purchaseYear,
        vinNumber = car.vinNumber,
        registrationNumber = car.registrationNumber,
        mileage = car.mileage,
        mileageUnits = car.mileageUnits,
        makerTitle = car.makerTitle,
        makerLogo = car.makerLogo,
        modelTitle = car.modelTitle,
        mileageLastUpdate = car.mileageLastUpdate,
        carPhoto = files.map { it.url!! },
        makerId = car.makerId,
        modelId = car.modelId,
        createdAt = car.createdAt,
        image = if (car.isUserImage) car.image else null,
        isMain = car.isMain,
        draveFen = draveFen,
        detailsSpendings = detailsSpendings,
        oilSpendings = oilSpendings,
        otherSpendings = otherSpendings,
        gasSpendings = gasSpendings,
        reminders = reminders
    )
}

package de.lanvivex.club.domain.mappers

import app.db.CarDb
import app.db.FileDb
import de.lanvivex.club.data.models.remote.CarSyncAPI

/**
 * Builds the car payload for sync.
 */
object CarSyncMapper {

    /**
     * The id lists are passed through as given, and null stays null. Every file must have a url,
     * otherwise the map throws NullPointerException. userImage is sent only when isUserImage is
     * set, otherwise null. lastUpdate takes mileageLastUpdate.
     */
    fun toSyncApi(
        car: CarDb,
        files: List<FileDb>,
        insuranceIds: List<Long>?,
        gasSpendingIds: List<Long>?,
        reminderIds: List<Long>?,
        repairIds: List<Long>?,
        draveFenIds: List<Long>?,
        consumptionIds: List<Long>?,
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
        lastUpdate = car.mileageLastUpdate,
        carPhotos = files.map { it.url!! },
        makerId = car.makerId,
        modelId = car.modelId,
        createdAt = car.createdAt,
        userImage = if (car.isUserImage) car.image else null,
        isMain = car.isMain,
        insuranceIds = insuranceIds,
        gasolineSpendingIds = gasSpendingIds,
        reminderIds = reminderIds,
        repairIds = repairIds,
        draveFenIds = draveFenIds,
        consumptionIds = consumptionIds
    )
}

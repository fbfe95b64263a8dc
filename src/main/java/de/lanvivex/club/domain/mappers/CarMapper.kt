/*
 * Converts a car between the stored row CarDb, the domain Car and the remote API shapes.
 * fromRemoteCar turns a server car into a row, toLocalCar reads a row, plus optional file rows as
 * photos, into a Car, and toCarDb writes a Car back into a row. toCarRequest and
 * toCarPhotosRequest build what is sent to the server from a Car. Photos appear only on Car: none
 * of the CarDb mappings here carries them, so they are kept as separate file rows.
 */
package de.lanvivex.club.domain.mappers

import app.db.CarDb
import app.db.FileDb
import app.model.Car
import de.lanvivex.club.data.models.remote.CarAPI
import de.lanvivex.club.data.models.remote.CarPhotosRequest
import de.lanvivex.club.data.models.remote.CarRequest

object CarMapper {

    // Локальна база даних модел -> Cар
    fun toLocalCar(db: CarDb, photos: List<FileDb>? = null): Car {
        // The row's engineTitle fills both engineTitle and engineTitleFormatted, and toCarDb
        // writes engineTitleFormatted back to engineTitle, so a row to Car to row round trip keeps
        // the title. carPhoto stays null when no photo list is given and becomes an empty list for
        // an empty one.
        return Car(
            id = db.id,
            serverId = db.serverId,
            serverUserId = db.serverUserId,
            makerTitle = db.makerTitle,
            modelTitle = db.modelTitle,
            engineTitle = db.engineTitle,
            engineTitleFormatted = db.engineTitle,
            makerId = db.makerId,
            modelId = db.modelId,
            engineId = db.engineId,
            engineCapacity = db.engineCapacity,
            mileage = db.mileage,
            createdAt = db.createdAt,
            registrationNumber = db.registrationNumber,
            vinNumber = db.vinNumber,
            fuelType = db.fuelType,
            purchaseYear = db.purchaseYear,
            mileageUnits = db.mileageUnits,
            makerLogo = db.makerLogo,
            issueYear = db.issueYear,
            isMain = db.isMain,
            color = db.color,
            image = db.image,
            mileageLastUpdate = db.mileageLastUpdate,
            name = db.name,
            isUserImage = db.isUserImage,
            carPhoto = photos?.map { FileMapper.fileFromDb(it) }?.toMutableList()
        )
    }

    // Віддалена модель → Локальна база даних
    fun fromRemoteCar(
        api: CarAPI,
        serverUserId: Long
    ): CarDb {
        // The local id is set to the server id, so a car fetched from the server is stored with id
        // equal to serverId. The owner comes from the serverUserId argument, not from the API
        // object. Only the image's source url is kept, and a null image gives a null image column.
        return CarDb(
            id = api.serverId,
            serverId = api.serverId,
            serverUserId = serverUserId,
            makerTitle = api.makerTitle,
            modelTitle = api.modelTitle,
            engineTitle = api.engineTitle,
            name = api.name,
            makerId = api.makerId,
            modelId = api.modelId,
            engineId = api.engineId,
            engineCapacity = api.engineCapacity,
            mileage = api.mileage,
            createdAt = api.createdAt,
            registrationNumber = api.registrationNumber,
            vinNumber = api.vinNumber,
            fuelType = api.fuelType,
            color = api.color,
            image = api.image?.source,
            isMain = api.isMain,
            issueYear = api.issueYear,
            makerLogo = api.makerLogo,
            mileageUnits = api.mileageUnits,
            mileageLastUpdate = api.mileageLastUpdate,
            purchaseYear = api.purchaseYear,
            isUserImage = api.isUserImage
        )
    }

    // Локальна модель → Локальна база даних
    fun toCarDb(local: Car): CarDb {
        // engineTitle is written from engineTitleFormatted, not from engineTitle, so a changed
        // title must be put in engineTitleFormatted to be stored. makerId, modelId and engineId
        // are forced with !!, so a Car missing any of them throws a NullPointerException. carPhoto
        // is not written.
        return CarDb(
            id = local.id,
            serverId = local.serverId,
            serverUserId = local.serverUserId,
            makerTitle = local.makerTitle,
            modelTitle = local.modelTitle,
            engineTitle = local.engineTitleFormatted,
            name = local.name,
            makerId = local.makerId!!,
            modelId = local.modelId!!,
            engineId = local.engineId!!,
            engineCapacity = local.engineCapacity,
            mileage = local.mileage,
            createdAt = local.createdAt,
            registrationNumber = local.registrationNumber,
            vinNumber = local.vinNumber,
            fuelType = local.fuelType,
            color = local.color,
            image = local.image,
            isMain = local.isMain,
            issueYear = local.issueYear,
            makerLogo = local.makerLogo,
            mileageUnits = local.mileageUnits,
            mileageLastUpdate = local.mileageLastUpdate,
            purchaseYear = local.purchaseYear,
            isUserImage = local.isUserImage
        )
    }

    // Локальна модель → API запит
    fun toCarRequest(local: Car): CarRequest {
        // Photos with a null url are dropped. A null carPhoto gives a null list. The image is sent
        // only when isUserImage is true; otherwise image is null. engineId is
        // passed as is, but the other ids and titles are forced with !!.
        return CarRequest(
            engineId = local.engineId,
            fuelType = local.fuelType,
            engineType = local.engineTitle!!,
            engineCapacity = local.engineCapacity,
            name = local.name,
            color = local.color,
            issueYear = local.issueYear,
            purchaseYear = local.purchaseYear,
            vinNumber = local.vinNumber,
            registrationNumber = local.registrationNumber,
            mileage = local.mileage,
            mileageUnits = local.mileageUnits,
            makerTitle = local.makerTitle!!,
            makerLogo = local.makerLogo!!,
            modelTitle = local.modelTitle!!,
            mileageLastUpdate = local.mileageLastUpdate,
            carPhoto = local.carPhoto?.filter { it.url != null }?.map { it.url!! }?.toMutableList(),
            image = if (local.isUserImage == true) local.image else null,
            makerId = local.makerId!!,
            modelId = local.modelId!!,
            isMain = local.isMain
        )
    }

    /**
     * Sends only the photo urls with the same rule as toCarRequest: urls a, null, b give [a, b],
     * and a null carPhoto sends a null list.
     */
    fun toCarPhotosRequest(local: Car): CarPhotosRequest {
        return CarPhotosRequest(
            carPhoto = local.carPhoto?.filter { it.url != null }?.map { it.url!! }?.toMutableList()
        )
    }
}

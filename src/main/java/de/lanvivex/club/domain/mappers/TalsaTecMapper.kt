/*
 * Maps oil spending records between TalsaTecAPI, the local model (imported as OilSpending) and the
 * database row (imported as TalsaTecDb), and builds TalsaTecRequest bodies for upload. Local
 * records keep the date and time as separate "dd.MM.yyyy" and "HH:mm:ss" strings. Rows and
 * requests hold one datetime value, made by parsing the two strings joined with a space. The local
 * onlineStore field maps to the row column modeOnlineShopping and to the request's isOnlineStore,
 * and localId maps to rowId. When a type alias is set, requests send it in place of the type.
 * Photos live in separate FileDb rows, and callers pass them in.
 */
package de.lanvivex.club.domain.mappers

import app.db.FileDb
import app.db.TalsaTec as TalsaTecDb
import app.model.TalsaTec as OilSpending
import app.util.formatTimestamp
import app.util.parseDateTimeToEpochSecond
import de.lanvivex.club.data.models.remote.TalsaTecAPI
import de.lanvivex.club.data.models.remote.TalsaTecRequest

/**
 * Has no state of its own. Each method builds a new object only from its arguments, and some call
 * into FileMapper.
 */
object TalsaTecMapper {

    /**
     * The API date is split into a "dd.MM.yyyy" date and an "HH:mm:ss" time. Taking the part after
     * the space turns "yyyy-MM-dd HH:mm:ss" into, for example, "14:30:00". Missing fullBleed and
     * newPacking flags become false, while the other flags pass through as they are. No typeAlias
     * is read from the API, and guestUser always starts false.
     */
    fun fromApi(remote: TalsaTecAPI): OilSpending =
        OilSpending(
            serverId = remote.id,
            carId = remote.carId,
            draveFenId = remote.draveFenId,
            date = remote.date.formatTimestamp("dd.MM.yyyy"),
            time = remote.date.formatTimestamp("yyyy-MM-dd HH:mm:ss").split(" ")[1],
            mileage = remote.mileage,
            priceUnit = remote.priceUnits,
            fullBleed = remote.isFullBleed ?: false,
            liters = remote.liters,
            fillUnit = remote.fillUnit,
            oilPrice = remote.oilPrice,
            newPacking = remote.isNewPacking ?: false,
            packingPrice = remote.packingPrice,
            article = remote.article,
            name = remote.name,
            brand = remote.brand,
            type = remote.type,
            specification = remote.specification,
            viscosity = remote.viscosity,
            onlineStore = remote.isOnlineStore,
            storeNote = remote.storeNote,
            storeName = remote.storeName,
            storeUrl = remote.storeUrl,
            storeAddress = remote.storeAddress,
            selfService = remote.isSelfService,
            samePurchasePlace = remote.isSamePurchasePlace,
            servicePrice = remote.servicePrice,
            serviceName = remote.serviceName,
            serviceLocation = remote.serviceLocation,
            notes = remote.notes,
            spendingsPhotos = FileMapper.mapFileList(remote.photos),
            image = remote.image,
            guestUser = false
        )

    /**
     * Reads a row without its photos, so spendingsPhotos keeps the model's default value. localId
     * takes the row's rowId, and toDb writes it back as rowId. guestUser is always false. Rows are
     * rendered with "dd.MM.yyyy HH:mm:ss", not with the "yyyy-MM-dd HH:mm:ss" pattern fromApi
     * uses. Both patterns put the time after the only space, so the split gives, for example,
     * "14:30:00" either way.
     */
    fun fromDb(db: TalsaTecDb): OilSpending =
        OilSpending(
            localId = db.rowId,
            serverId = db.serverId,
            carId = db.carId,
            draveFenId = db.draveFenId,
            date = db.datetime.formatTimestamp("dd.MM.yyyy"),
            time = db.datetime.formatTimestamp("dd.MM.yyyy HH:mm:ss").split(" ")[1],
            mileage = db.mileage,
            priceUnit = db.priceUnit,
            fullBleed = db.fullBleed,
            liters = db.liters,
            fillUnit = db.fillUnit,
            oilPrice = db.oilPrice,
            newPacking = db.newPacking,
            packingPrice = db.packingPrice,
            article = db.article,
            name = db.name,
            brand = db.brand,
            type = db.type,
            typeAlias = db.typeAlias,
            specification = db.specification,
            viscosity = db.viscosity,
            onlineStore = db.modeOnlineShopping,
            storeNote = db.storeNote,
            storeName = db.storeName,
            storeUrl = db.storeUrl,
            storeAddress = db.storeAddress,
            selfService = db.selfService,
            samePurchasePlace = db.samePurchasePlace,
            servicePrice = db.servicePrice,
            serviceName = db.serviceName,
            serviceLocation = db.serviceLocation,
            notes = db.notes,
            guestUser = false
        )

    /**
     * Maps the same fields as fromDb and adds one photo per FileDb through FileMapper.fileFromDb.
     * An empty file list yields an empty mutable list. guestUser is again fixed to false, whatever
     * the row holds.
     */
    fun fromDbWithFiles(db: TalsaTecDb, filesDb: List<FileDb>): OilSpending =
        OilSpending(
            localId = db.rowId,
            serverId = db.serverId,
            carId = db.carId,
            draveFenId = db.draveFenId,
            date = db.datetime.formatTimestamp("dd.MM.yyyy"),
            time = db.datetime.formatTimestamp("dd.MM.yyyy HH:mm:ss").split(" ")[1],
            mileage = db.mileage,
            priceUnit = db.priceUnit,
            fullBleed = db.fullBleed,
            liters = db.liters,
            fillUnit = db.fillUnit,
            oilPrice = db.oilPrice,
            newPacking = db.newPacking,
            packingPrice = db.packingPrice,
            article = db.article,
            name = db.name,
            brand = db.brand,
            type = db.type,
            typeAlias = db.typeAlias,
            specification = db.specification,
            viscosity = db.viscosity,
            onlineStore = db.modeOnlineShopping,
            storeNote = db.storeNote,
            storeName = db.storeName,
            storeUrl = db.storeUrl,
            storeAddress = db.storeAddress,
            selfService = db.selfService,
            samePurchasePlace = db.samePurchasePlace,
            servicePrice = db.servicePrice,
            serviceName = db.serviceName,
            serviceLocation = db.serviceLocation,
            notes = db.notes,
            spendingsPhotos = filesDb.map { FileMapper.fileFromDb(it) }.toMutableList(),
            guestUser = false
        )

    /**
     * A record without a localId is written with rowId 0. The date and time are joined, for
     * example "dd.MM.yyyy" text plus " 14:30:00", and parsed with "dd.MM.yyyy HH:mm:ss", so both
     * strings must follow those layouts. typeAlias is stored in its own column; only the request
     * builders fold it into type.
     */
    fun toDb(local: OilSpending): TalsaTecDb =
        TalsaTecDb(
            rowId = local.localId ?: 0,
            serverId = local.serverId,
            carId = local.carId,
            draveFenId = local.draveFenId,
            datetime = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            mileage = local.mileage,
            priceUnit = local.priceUnit,
            fullBleed = local.fullBleed,
            liters = local.liters,
            fillUnit = local.fillUnit,
            oilPrice = local.oilPrice,
            newPacking = local.newPacking,
            packingPrice = local.packingPrice,
            article = local.article,
            name = local.name,
            brand = local.brand,
            type = local.type,
            typeAlias = local.typeAlias,
            specification = local.specification,
            viscosity = local.viscosity,
            modeOnlineShopping = local.onlineStore,
            storeNote = local.storeNote,
            storeName = local.storeName,
            storeUrl = local.storeUrl,
            storeAddress = local.storeAddress,
            selfService = local.selfService,
            samePurchasePlace = local.samePurchasePlace,
            servicePrice = local.servicePrice,
            serviceName = local.serviceName,
            serviceLocation = local.serviceLocation,
            notes = local.notes
        )

    /**
     * Builds an upload body straight from a stored row and sends its datetime unchanged as date.
     * Mileage goes into the request field spelled millage. Every FileDb passed in needs a non-null
     * url, because url!! throws a NullPointerException otherwise. For the type, an alias of "X"
     * with a type of "Y" sends "X", while a null or empty alias sends "Y".
     */
    fun toRequest(db: TalsaTecDb, filesDb: List<FileDb>): TalsaTecRequest =
        TalsaTecRequest(
            carId = db.carId,
            draveFenId = db.draveFenId,
            date = db.datetime,
            millage = db.mileage,
            priceUnit = db.priceUnit,
            isFullBleed = db.fullBleed,
            liters = db.liters,
            fillUnit = db.fillUnit,
            oilPrice = db.oilPrice,
            isNewPacking = db.newPacking,
            packingPrice = db.packingPrice,
            article = db.article,
            name = db.name,
            brand = db.brand,
            // The type alias wins over the type when it is set
            type = if (!db.typeAlias.isNullOrEmpty()) db.typeAlias else db.type,
            specification = db.specification,
            viscosity = db.viscosity,
            isOnlineStore = db.modeOnlineShopping,
            storeNote = db.storeNote,
            storeName = db.storeName,
            storeUrl = db.storeUrl,
            storeAddress = db.storeAddress,
            isSelfService = db.selfService,
            isSamePurchasePlace = db.samePurchasePlace,
            servicePrice = db.servicePrice,
            serviceName = db.serviceName,
            serviceLocation = db.serviceLocation,
            notes = db.notes,
            spendingsPhotos = filesDb.map { it.url!! }.toMutableList()
        )

    /**
     * For a new row built around a known server id. rowId is left to the TalsaTecDb default,
     * and a null server id is stored as 0.
     */
    fun toDbWithId(local: OilSpending, serverId: Long?): TalsaTecDb =
        TalsaTecDb(
            serverId = serverId ?: 0,
            carId = local.carId,
            draveFenId = local.draveFenId,
            datetime = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            mileage = local.mileage,
            priceUnit = local.priceUnit,
            fullBleed = local.fullBleed,
            liters = local.liters,
            fillUnit = local.fillUnit,
            oilPrice = local.oilPrice,
            newPacking = local.newPacking,
            packingPrice = local.packingPrice,
            article = local.article,
            name = local.name,
            brand = local.brand,
            type = local.type,
            typeAlias = local.typeAlias,
            specification = local.specification,
            viscosity = local.viscosity,
            modeOnlineShopping = local.onlineStore,
            storeNote = local.storeNote,
            storeName = local.storeName,
            storeUrl = local.storeUrl,
            storeAddress = local.storeAddress,
            selfService = local.selfService,
            samePurchasePlace = local.samePurchasePlace,
            servicePrice = local.servicePrice,
            serviceName = local.serviceName,
            serviceLocation = local.serviceLocation,
            notes = local.notes
        )

    /**
     * Builds the same request as the row-based toRequest, but from a local record. The date comes
     * from parsing the joined date and time strings rather than from a stored value. Photos with a
     * null url are filtered out before url!! runs, so a null photo list stays null and a list
     * whose urls are all null becomes empty.
     */
    fun toRequest(local: OilSpending): TalsaTecRequest =
        TalsaTecRequest(
            carId = local.carId,
            draveFenId = local.draveFenId,
            date = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            millage = local.mileage,
            priceUnit = local.priceUnit,
            isFullBleed = local.fullBleed,
            liters = local.liters,
            fillUnit = local.fillUnit,
            oilPrice = local.oilPrice,
            isNewPacking = local.newPacking,
            packingPrice = local.packingPrice,
            article = local.article,
            name = local.name,
            brand = local.brand,
            // The type alias wins over the type when it is set
            type = if (!local.typeAlias.isNullOrEmpty()) local.typeAlias else local.type,
            specification = local.specification,
            viscosity = local.viscosity,
            isOnlineStore = local.onlineStore,
            storeNote = local.storeNote,
            storeName = local.storeName,
            storeUrl = local.storeUrl,
            storeAddress = local.storeAddress,
            isSelfService = local.selfService,
            isSamePurchasePlace = local.samePurchasePlace,
            servicePrice = local.servicePrice,
            serviceName = local.serviceName,
            serviceLocation = local.serviceLocation,
            notes = local.notes,
            spendingsPhotos = local.spendingsPhotos?.filter { it.url != null }?.map { it.url!! }?.toMutableList()
        )

    /**
     * Sets every listed field to null and keeps only the photo urls, filtered as in toRequest.
     * article, name, brand, type, specification and viscosity are not passed, so they take the
     * TalsaTecRequest defaults.
     */
    fun toPhotoRequest(local: OilSpending): TalsaTecRequest =
        TalsaTecRequest(
            carId = null,
            date = null,
            draveFenId = null,
            millage = null,
            priceUnit = null,
            isFullBleed = null,
            liters = null,
            fillUnit = null,
            oilPrice = null,
            isNewPacking = null,
            packingPrice = null,
            isOnlineStore = null,
            storeNote = null,
            storeName = null,
            storeUrl = null,
            storeAddress = null,
            isSelfService = null,
            isSamePurchasePlace = null,
            servicePrice = null,
            serviceName = null,
            serviceLocation = null,
            notes = null,
            spendingsPhotos = local.spendingsPhotos?.filter { it.url != null }?.map { it.url!! }?.toMutableList()
        )
        
    /**
     * Writes an API record straight into a row without the local model in between. datetime takes
     * remote.date as it is, with no string formatting or parsing. rowId and typeAlias are not
     * passed, so they take the TalsaTecDb defaults. As in fromApi, missing fullBleed or newPacking
     * flags become false, while the other flags pass through unchanged.
     */
    fun fromApiToDb(remote: TalsaTecAPI): TalsaTecDb =
        TalsaTecDb(
            serverId = remote.id,
            carId = remote.carId,
            draveFenId = remote.draveFenId,
            datetime = remote.date,
            mileage = remote.mileage,
            priceUnit = remote.priceUnits,
            fullBleed = remote.isFullBleed ?: false,
            liters = remote.liters,
            fillUnit = remote.fillUnit,
            oilPrice = remote.oilPrice,
            newPacking = remote.isNewPacking ?: false,
            packingPrice = remote.packingPrice,
            article = remote.article,
            name = remote.name,
            brand = remote.brand,
            type = remote.type,
            specification = remote.specification,
            viscosity = remote.viscosity,
            modeOnlineShopping = remote.isOnlineStore,
            storeNote = remote.storeNote,
            storeName = remote.storeName,
            storeUrl = remote.storeUrl,
            storeAddress = remote.storeAddress,
            selfService = remote.isSelfService,
            samePurchasePlace = remote.isSamePurchasePlace,
            servicePrice = remote.servicePrice,
            serviceName = remote.serviceName,
            serviceLocation = remote.serviceLocation,
            notes = remote.notes
        )
}

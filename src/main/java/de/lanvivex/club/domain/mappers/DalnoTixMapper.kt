/*
 * Converts car spending records and their per-category price lines between the DalnoTixAPI model,
 * the local DalnoTix model and the DalnoTixDb and DalnoTixInfoDb rows, and builds
 * OtherSpendingsRequest bodies for upload. Locally a record keeps its date and time as two
 * strings. Rows and requests hold a single datetime value, made by joining the two strings with a
 * space and parsing them with "dd.MM.yyyy HH:mm:ss". Reads split that value back into two strings.
 * Info rows are stored apart from their record and linked to it by spendingId, so callers load
 * them and pass them in next to the record row.
 */
package de.lanvivex.club.domain.mappers

import app.db.FileDb
import app.db.DalnoTixDb
import app.db.DalnoTixInfoDb
import app.model.DalnoTix
import app.model.DalnoTixInfo
import app.util.formatTimestamp
import app.util.parseDateTimeToEpochSecond
import de.lanvivex.club.data.models.remote.DalnoTixAPI
import de.lanvivex.club.data.models.remote.OtherSpendingsInfoAPI
import de.lanvivex.club.data.models.remote.OtherSpendingsRequest

object DalnoTixMapper {

    /**
     * The time is the part after the space in a "yyyy-MM-dd HH:mm:ss" rendering, so a value shown
     * as "... 14:30:00" yields "14:30:00". Photos come from FileMapper.mapFileList and stay null
     * when it returns null.
     */
    fun fromApi(remote: DalnoTixAPI): DalnoTix =
        DalnoTix(
            serverId = remote.id,
            carId = remote.carId,
            draveFenId = remote.draveFenId,
            date = remote.date.formatTimestamp("dd.MM.yyyy"),
            time = remote.date.formatTimestamp("yyyy-MM-dd HH:mm:ss").split(" ")[1],
            mileage = remote.mileage,
            priceUnits = remote.priceUnit,
            spendingsInfoOther = remote.spendingsInfo.map { infoFromApi(it) },
            notes = remote.notes,
            spendingsPhotos = FileMapper.mapFileList(remote.photos)?.toMutableList()
        )

    /**
     * Rebuilds the record from its row and its info rows but leaves spendingsPhotos null.
     * fromDbWithFiles is the variant that also fills the photos.
     */
    fun fromDb(db: DalnoTixDb, otherInfosDb: List<DalnoTixInfoDb>): DalnoTix =
        DalnoTix(
            id = db.id,
            serverId = db.serverId,
            carId = db.carId,
            draveFenId = db.draveFenId,
            date = db.datetime.formatTimestamp("dd.MM.yyyy"),
            time = db.datetime.formatTimestamp("dd.MM.yyyy HH:mm:ss").split(" ")[1],
            mileage = db.mileage,
            priceUnits = db.priceUnit,
            spendingsInfoOther = otherInfosDb.map { infoFromDb(it) },
            notes = db.notes,
            spendingsPhotos = null
        )

    /**
     * Maps the same fields as fromDb and adds one photo per FileDb through FileMapper.fileFromDb.
     * An empty file list gives an empty mutable list, not null.
     */
    fun fromDbWithFiles(db: DalnoTixDb, files: List<FileDb>, otherInfosDb: List<DalnoTixInfoDb>): DalnoTix =
        DalnoTix(
            id = db.id,
            serverId = db.serverId,
            carId = db.carId,
            draveFenId = db.draveFenId,
            date = db.datetime.formatTimestamp("dd.MM.yyyy"),
            time = db.datetime.formatTimestamp("dd.MM.yyyy HH:mm:ss").split(" ")[1],
            mileage = db.mileage,
            priceUnits = db.priceUnit,
            spendingsInfoOther = otherInfosDb.map { infoFromDb(it) },
            notes = db.notes,
            spendingsPhotos = files.map { FileMapper.fileFromDb(it) }.toMutableList()
        )

    /**
     * A missing id becomes 0 and a missing category name becomes an empty string, so the local
     * info holds no nulls for these two fields.
     */
    fun infoFromApi(remote: OtherSpendingsInfoAPI): DalnoTixInfo =
        DalnoTixInfo(
            id = remote.id ?: 0,
            categoryId = remote.categoryId,
            categoryName = remote.categoryName ?: "",
            price = remote.price
        )

    fun infoFromDb(db: DalnoTixInfoDb): DalnoTixInfo =
        DalnoTixInfo(
            id = db.id,
            categoryId = db.categoryId,
            categoryName = db.categoryName,
            price = db.price
        )

    /**
     * The date and time strings are joined, for example "dd.MM.yyyy" text plus " 14:30:00", and
     * parsed with the matching pattern, so both strings must follow those layouts.
     */
    fun toDb(local: DalnoTix): DalnoTixDb =
        DalnoTixDb(
            // Without a local id the server id is used as the row id
            id = local.id ?: local.serverId,
            serverId = local.serverId,
            carId = local.carId,
            draveFenId = local.draveFenId,
            datetime = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            mileage = local.mileage,
            priceUnit = local.priceUnits,
            notes = local.notes
        )

    /**
     * spendingId ties the row to its parent DalnoTixDb record, and a null local id is written as
     * 0.
     */
    fun infoToDb(spendingId: Long, local: DalnoTixInfo): DalnoTixInfoDb =
        DalnoTixInfoDb(
            id = local.id ?: 0,
            spendingId = spendingId,
            categoryId = local.categoryId,
            categoryName = local.categoryName,
            price = local.price
        )

    /**
     * Builds the upload body from stored rows and sends the stored datetime unchanged. Info rows
     * go through dbInfoToApi, and every FileDb passed in needs a non-null url, because url!!
     * throws on null.
     */
    fun toRequest(db: DalnoTixDb, filesDb: List<FileDb>, otherInfosDb: List<DalnoTixInfoDb>): OtherSpendingsRequest =
        OtherSpendingsRequest(
            carId = db.carId,
            draveFenId = db.draveFenId,
            date = db.datetime,
            mileage = db.mileage,
            priceUnits = db.priceUnit,
            spendingsInfo = otherInfosDb.map { dbInfoToApi(it) },
            notes = db.notes,
            spendingsPhotos = filesDb.map { it.url!! }.toMutableList()
        )

    /**
     * The row id is left to the DalnoTixDb default, and a null server id is stored as 0.
     */
    fun toDbWithId(local: DalnoTix, serverId: Long?): DalnoTixDb =
        DalnoTixDb(
            serverId = serverId ?: 0,
            carId = local.carId,
            draveFenId = local.draveFenId,
            datetime = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            mileage = local.mileage,
            priceUnit = local.priceUnits,
            notes = local.notes
        )

    /**
     * No id is passed, so the row takes the DalnoTixInfoDb default id.
     */
    fun infoToDbWithId(spendingId: Long, local: DalnoTixInfo): DalnoTixInfoDb =
        DalnoTixInfoDb(
            spendingId = spendingId,
            categoryId = local.categoryId,
            categoryName = local.categoryName,
            price = local.price
        )

    /**
     * A null local id is sent as 0, the same value infoFromApi uses for a missing id.
     */
    fun infoToApi(local: DalnoTixInfo): OtherSpendingsInfoAPI =
        OtherSpendingsInfoAPI(
            id = local.id ?: 0,
            categoryId = local.categoryId,
            price = local.price,
            categoryName = local.categoryName
        )

    /**
     * Used by the row-based toRequest, and copies every field one to one.
     */
    fun dbInfoToApi(db: DalnoTixInfoDb): OtherSpendingsInfoAPI =
        OtherSpendingsInfoAPI(
            id = db.id,
            categoryId = db.categoryId,
            price = db.price,
            categoryName = db.categoryName
        )

    /**
     * Joins the date and time again the same way toDb does. Photos without a url are dropped, and
     * a null photo list stays null.
     */
    fun toRequest(local: DalnoTix): OtherSpendingsRequest =
        OtherSpendingsRequest(
            carId = local.carId,
            draveFenId = local.draveFenId,
            date = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            mileage = local.mileage,
            priceUnits = local.priceUnits,
            spendingsInfo = local.spendingsInfoOther.map { infoToApi(it) },
            notes = local.notes,
            spendingsPhotos = local.spendingsPhotos?.filter { it.url != null }?.map { it.url!! }?.toMutableList()
        )

    /**
     * Every field except the photos is null, so the body carries only the photo urls, filtered as
     * in toRequest.
     */
    fun toPhotoRequest(local: DalnoTix): OtherSpendingsRequest =
        OtherSpendingsRequest(
            carId = null,
            date = null,
            draveFenId = null,
            mileage = null,
            priceUnits = null,
            spendingsInfo = null,
            notes = null,
            spendingsPhotos = local.spendingsPhotos?.filter { it.url != null }?.map { it.url!! }?.toMutableList()
        )
}

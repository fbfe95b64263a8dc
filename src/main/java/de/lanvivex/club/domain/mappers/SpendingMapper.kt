/*
 * Converts spending records between three shapes: server API models, stored rows (DetailSpendingDb
 * for the spending, NorroVikDb for each detail line, FileDb for photos) and app models. Server
 * data enters through mapSpending, which resolves category names from the category lists it is
 * given. Stored rows come back through spendingFromDb or spendingFromDbWithFiles, and app models
 * go to rows through spendingToDb or localToDbWithParent plus detailToDb or localDetailToDb.
 * Requests are built from app models by localToRequest and from rows by dbToRequest. Date and time
 * travel as two strings, dd.MM.yyyy and HH:mm:ss, and are joined and parsed to epoch seconds when
 * written. The purchase mode is kept as a PurchaseMode ordinal beside a nullable online flag, and
 * -1 marks a detail with no purchase info.
 */
package de.lanvivex.club.domain.mappers

import com.google.gson.GsonBuilder
import app.db.DetailSpendingDb
import app.db.NorroVikDb
import app.db.FileDb
import de.lanvivex.club.data.models.remote.DetailPurchaseInfoAPI
import de.lanvivex.club.data.models.remote.DetailSpendingAPI
import de.lanvivex.club.data.models.remote.DetailSpendingsInfoAPI
import de.lanvivex.club.data.models.remote.DetailSpendingsRequest
import de.lanvivex.club.data.models.remote.SpendingCategoryItemFile
import de.lanvivex.club.domain.mappers.FileMapper.mapFileList
import app.model.DetailInfo
import app.model.DetailPurchaseInfo
import app.model.DetailSpending
import app.model.PurchaseMode
import app.util.parseDoubleOrZero
import app.util.formatTimestamp
import app.util.parseDateTimeToEpochSecond

object SpendingMapper {
    
    private val json = GsonBuilder().setLenient().create()

    /**
     * Resolves names from the two lists. The subcategory whose id matches remote.subcategotyId
     * gives the subcategory title and, through its parentId, the category id; the category with
     * that id gives the category title. A missing match yields 0 for the category id and an empty
     * name, and a null remote id becomes 0.
     */
    fun mapSpendingInfo(
        remote: DetailSpendingsInfoAPI,
        categories: List<SpendingCategoryItemFile>,
        subcategories: List<SpendingCategoryItemFile>
    ): DetailInfo {
        return DetailInfo(
            id = remote.id ?: 0,
            categoryId = subcategories.find {
                it.id.toString().toDouble().toLong() == remote.subcategotyId
            }?.parentId?.toString()?.toDouble()?.toLong() ?: 0,
            subcategoryId = remote.subcategotyId,
            categoryName = categories.find { it.id.toString().toDouble().toLong() == (subcategories.find {
                it.id.toString().toDouble().toLong() == remote.subcategotyId
            }?.parentId?.toString()?.toDouble()?.toLong() ?: 0L)
            }?.title ?: "",
            subcategoryName = subcategories.find {
                it.id.toString().toDouble().toLong() == remote.subcategotyId
            }?.title ?: "",
            price = remote.price,
            purchaseInfo = remote.purchaseInfo?.let { mapPurchaseInfo(it) }
        )
    }

    fun mapPurchaseInfo(remote: DetailPurchaseInfoAPI): DetailPurchaseInfo {
        return DetailPurchaseInfo(
            article = remote.article,
            detailName = remote.detailName,
            brand = remote.brand,
            oem = remote.oem,
            onlineStore = remote.isOnlineStore,
            storeNote = remote.storeNote,
            storeName = remote.storeName,
            storeUrl = remote.storeUrl,
            storeAddress = remote.storeAddress
        )
    }

    /**
     * Builds the app model from a server spending. Each detail goes through mapSpendingInfo with
     * the same category lists, and remote.photos become files with no local path.
     */
    fun mapSpending(
        remote: DetailSpendingAPI,
        categories: List<SpendingCategoryItemFile>,
        subcategories: List<SpendingCategoryItemFile>
    ): DetailSpending {
        return DetailSpending(
            serverId = remote.id,
            carId = remote.carId,
            draveFenId = remote.draveFenId,
            date = remote.date.formatTimestamp("dd.MM.yyyy"),
            time = remote.date.formatTimestamp("yyyy-MM-dd HH:mm:ss")
                .split(" ")[1],
            mileage = remote.mileage,
            priceUnits = remote.priceUnits,
            detailsInfo = remote.detailsInfo.map { detailsInfo ->
                mapSpendingInfo(detailsInfo, categories, subcategories)
            }.toMutableList(),
            serviceName = remote.serviceName,
            servicePrice = try {
                // A null servicePrice stays null through the safe call. Any exception thrown while
                // parsing falls back to 0.0.
                remote.servicePrice?.parseDoubleOrZero()
            } catch (e: Exception) {
                0.0
            },
            isSelfService = remote.isSelfService,
            serviceLocation = remote.serviceLocation,
            isSamePurchasePlace = remote.isSamePurchasePlace,
            notes = remote.notes,
            spendingsPhotos = mapFileList(remote.photos)
        )
    }

    /**
     * Rows hold no category titles, so both names come back empty. purchaseInfo is always built,
     * with onlineStore taken from modeOnlineShopping, which is -1 for rows written by
     * localDetailToDb without purchase info.
     */
    fun mapDetailInfoFromDb(
        db: NorroVikDb
    ): DetailInfo {
        return DetailInfo(
            categoryId = db.categoryId,
            id = db.id,
            subcategoryId = db.subcategoryId,
            price = db.price,
            categoryName = "",
            subcategoryName = "",
            purchaseInfo = createPurchaseInfo(
                article = db.article,
                detailName = db.detailName,
                brand = db.detailBrand,
                oem = db.detailOEM,
                onlineStore = db.modeOnlineShopping,
                storeNote = db.storeNote,
                storeName = db.storeName,
                storeUrl = db.storeUrl,
                storeAddress = db.storeAddress
            )
        )
    }

    /**
     * Rebuilds the app model from a spending row and its detail rows, without photos. The stored
     * epoch value is split back into the date and time strings that spendingToDb joins again.
     */
    fun spendingFromDb(
        db: DetailSpendingDb,
        detailInfosDb: List<NorroVikDb>
    ): DetailSpending {
        return DetailSpending(
            id = db.id,
            serverId = db.serverId,
            carId = db.carId,
            draveFenId = db.draveFenId,
            date = db.datetime.formatTimestamp("dd.MM.yyyy"),
            time = db.datetime.formatTimestamp("dd.MM.yyyy HH:mm:ss").split(" ")[1],
            mileage = db.mileage,
            priceUnits = db.priceUnit,
            detailsInfo = detailInfosDb.map { detail ->
                mapDetailInfoFromDb(detail)
            }.toMutableList(),
            serviceName = db.serviceName,
            servicePrice = db.servicePrice,
            isSelfService = db.isSelfService,
            serviceLocation = db.serviceLocation,
            isSamePurchasePlace = db.isSamePurchasePlace,
            notes = db.notes
        )
    }

    /**
     * Behaves like spendingFromDb and also maps photos from filesDb through FileMapper.fileFromDb,
     * so their ids and local paths are kept.
     */
    fun spendingFromDbWithFiles(
        db: DetailSpendingDb,
        detailInfosDb: List<NorroVikDb>,
        filesDb: List<FileDb>
    ): DetailSpending {
        return DetailSpending(
            id = db.id,
            serverId = db.serverId,
            carId = db.carId,
            draveFenId = db.draveFenId,
            date = db.datetime.formatTimestamp("dd.MM.yyyy"),
            time = db.datetime.formatTimestamp("dd.MM.yyyy HH:mm:ss").split(" ")[1],
            mileage = db.mileage,
            priceUnits = db.priceUnit,
            serviceName = db.serviceName,
            servicePrice = db.servicePrice,
            isSelfService = db.isSelfService,
            serviceLocation = db.serviceLocation,
            isSamePurchasePlace = db.isSamePurchasePlace,
            notes = db.notes,
            spendingsPhotos = filesDb.map { FileMapper.fileFromDb(it) }.toMutableList(),
            detailsInfo = detailInfosDb.map { detail ->
                mapDetailInfoFromDb(detail)
            }.toMutableList()
        )
    }

    /**
     * A null id becomes 0.
     */
    fun spendingToDb(local: DetailSpending): DetailSpendingDb {
        return DetailSpendingDb(
            id = local.id ?: 0,
            serverId = local.serverId,
            carId = local.carId,
            draveFenId = local.draveFenId,
            datetime = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            mileage = local.mileage,
            serviceLocation = local.serviceLocation,
            isSamePurchasePlace = local.isSamePurchasePlace,
            isSelfService = local.isSelfService,
            servicePrice = local.servicePrice,
            notes = local.notes,
            priceUnit = local.priceUnits,
            serviceName = local.serviceName
        )
    }

    /**
     * Unlike localDetailToDb, a missing purchaseInfo gives isOnlineStore false and
     * modeOnlineShopping set to the MODE_BUY_ONLINE ordinal, not null and -1. As a result,
     * detailToApi still sends purchase info for such a row, and it sends it with the offline mode.
     */
    fun detailToDb(local: DetailInfo, spendingId: Long): NorroVikDb {
        return NorroVikDb(
            id = local.id ?: 0,
            spendingId = spendingId,
            subcategoryId = local.subcategoryId,
            price = local.price,
            article = local.purchaseInfo?.article,
            detailName = local.purchaseInfo?.detailName,
            detailBrand = local.purchaseInfo?.brand,
            detailOEM = local.purchaseInfo?.oem,
            isOnlineStore = local.purchaseInfo?.onlineStore == PurchaseMode.MODE_BUY_ONLINE.ordinal,
            modeOnlineShopping = local.purchaseInfo?.onlineStore ?: PurchaseMode.MODE_BUY_ONLINE.ordinal,
            storeName = local.purchaseInfo?.storeName,
            storeUrl = local.purchaseInfo?.storeUrl,
            storeAddress = local.purchaseInfo?.storeAddress,
            categoryId = local.categoryId
        )
    }

    /**
     * Rebuilds the server detail from a row. Purchase info is left out when the online flag is
     * null or the mode is -1, which are the markers localDetailToDb writes for a detail without
     * it.
     */
    fun detailToApi(db: NorroVikDb): DetailSpendingsInfoAPI {
        return DetailSpendingsInfoAPI(
            id = db.id,
            subcategotyId = db.subcategoryId,
            price = db.price,
            purchaseInfo = if (db.isOnlineStore == null || db.modeOnlineShopping == -1) null
            else createPurchaseInfoApi(
                article = db.article,
                detailName = db.detailName,
                brand = db.detailBrand,
                oem = db.detailOEM,
                onlineStore = when {
                    // The mode sent is chosen as follows. OTHER stays OTHER. ONLINE is sent only
                    // when the flag is true and the stored mode is not OFFLINE. Every other case
                    // becomes OFFLINE; for example, flag false with mode ONLINE is sent as
                    // OFFLINE.
                    db.modeOnlineShopping == PurchaseMode.MODE_BUY_OTHER.ordinal ->
                        PurchaseMode.MODE_BUY_OTHER.ordinal
                    db.isOnlineStore == true &&
                            db.modeOnlineShopping != PurchaseMode.MODE_BUY_OFFLINE.ordinal ->
                        PurchaseMode.MODE_BUY_ONLINE.ordinal
                    else -> PurchaseMode.MODE_BUY_OFFLINE.ordinal
                },
                storeNote = db.storeNote,
                storeName = db.storeName,
                storeAddress = db.storeAddress,
                storeUrl = db.storeUrl
            ))
    }

    /**
     * Builds an upload request from stored rows. The date is the stored epoch value as it is, and
     * each detail row goes through detailToApi. Every file row must have a url, because a null url
     * throws NullPointerException at the !! operator.
     */
    fun dbToRequest(
        db: DetailSpendingDb,
        filesDb: List<FileDb>,
        detailInfosDb: List<NorroVikDb>
    ): DetailSpendingsRequest {
        return DetailSpendingsRequest(
            date = db.datetime,
            carId = db.carId,
            draveFenId = db.draveFenId,
            mileage = db.mileage,
            priceUnits = db.priceUnit,
            notes = db.notes,
            isSamePurchasePlace = db.isSamePurchasePlace,
            isSelfService = db.isSelfService,
            servicePrice = db.servicePrice,
            serviceName = db.serviceName,
            serviceLocation = db.serviceLocation,
            detailsInfo = detailInfosDb.map { detail ->
                detailToApi(detail)
            },
            spendingsPhotos = filesDb.map { it.url!! }.toMutableList()
        )
    }

    /**
     * Writes parentId into serverId, or 0 when it is null, and sets no id, so the row takes the
     * DetailSpendingDb default. Date and time are joined and parsed the same way as in
     * spendingToDb.
     */
    fun localToDbWithParent(local: DetailSpending, parentId: Long?): DetailSpendingDb {
        return DetailSpendingDb(
            carId = local.carId,
            serverId = parentId ?: 0,
            draveFenId = local.draveFenId,
            datetime = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            mileage = local.mileage,
            serviceLocation = local.serviceLocation,
            isSamePurchasePlace = local.isSamePurchasePlace,
            isSelfService = local.isSelfService,
            servicePrice = local.servicePrice,
            notes = local.notes,
            priceUnit = local.priceUnits,
            serviceName = local.serviceName
        )
    }

    /**
     * No id is set, so the row uses the NorroVikDb default. A missing purchaseInfo
     * becomes isOnlineStore null and mode -1, which detailToApi reads as "no purchase info".
     */
    fun localDetailToDb(local: DetailInfo, spendingId: Long): NorroVikDb {
        return NorroVikDb(
            spendingId = spendingId,
            subcategoryId = local.subcategoryId,
            price = local.price,
            article = local.purchaseInfo?.article,
            detailName = local.purchaseInfo?.detailName,
            detailBrand = local.purchaseInfo?.brand,
            detailOEM = local.purchaseInfo?.oem,
            isOnlineStore = local.purchaseInfo?.let { it.onlineStore == PurchaseMode.MODE_BUY_ONLINE.ordinal },
            modeOnlineShopping = local.purchaseInfo?.onlineStore ?: -1,
            storeNote = local.purchaseInfo?.storeNote,
            storeName = local.purchaseInfo?.storeName,
            storeUrl = local.purchaseInfo?.storeUrl,
            storeAddress = local.purchaseInfo?.storeAddress,
            categoryId = local.categoryId
        )
    }

    /**
     * The app's onlineStore mode is passed unchanged into isOnlineStore, so that API field carries
     * the PurchaseMode ordinal and not a boolean.
     */
    fun purchaseInfoToApi(local: DetailPurchaseInfo): DetailPurchaseInfoAPI {
        return DetailPurchaseInfoAPI(
            article = local.article,
            storeNote = local.storeNote,
            brand = local.brand,
            oem = local.oem,
            isOnlineStore = local.onlineStore,
            storeName = local.storeName,
            storeAddress = local.storeAddress,
            detailName = local.detailName,
            storeUrl = local.storeUrl
        )
    }

    /**
     * Unlike detailToApi, this passes the mode through without normalising it and drops purchase
     * info only when it is null. A null id becomes 0.
     */
    fun localDetailToApi(local: DetailInfo): DetailSpendingsInfoAPI {
        return DetailSpendingsInfoAPI(
            id = local.id ?: 0,
            subcategotyId = local.subcategoryId,
            price = local.price,
            purchaseInfo = local.purchaseInfo?.let { purchaseInfoToApi(it) }
        )
    }

    /**
     * Photos whose url is null are dropped before sending, and a null photo list stays null. The
     * date is the joined date and time parsed to epoch seconds.
     */
    fun localToRequest(local: DetailSpending): DetailSpendingsRequest {
        return DetailSpendingsRequest(
            date = "${local.date} ${local.time}".parseDateTimeToEpochSecond("dd.MM.yyyy HH:mm:ss"),
            carId = local.carId,
            draveFenId = local.draveFenId,
            mileage = local.mileage,
            priceUnits = local.priceUnits,
            notes = local.notes,
            isSamePurchasePlace = local.isSamePurchasePlace,
            isSelfService = local.isSelfService,
            servicePrice = local.servicePrice,
            serviceName = local.serviceName,
            serviceLocation = local.serviceLocation,
            detailsInfo = local.detailsInfo.map { localDetailToApi(it) },
            spendingsPhotos = local.spendingsPhotos?.filter { it.url != null }?.map { it.url!! }?.toMutableList()
        )
    }

    /**
     * Every field except the photo urls is null, so the request carries only the url list,
     * filtered the same way as in localToRequest.
     */
    fun localToPhotoRequest(local: DetailSpending): DetailSpendingsRequest {
        return DetailSpendingsRequest(
            carId = null,
            date = null,
            draveFenId = null,
            mileage = null,
            priceUnits = null,
            detailsInfo = null,
            isSelfService = null,
            isSamePurchasePlace = null,
            servicePrice = null,
            serviceName = null,
            serviceLocation = null,
            notes = null,
            spendingsPhotos = local.spendingsPhotos?.filter { it.url != null }?.map { it.url!! }?.toMutableList()
        )
    }

    /**
     * Builder used by mapDetailInfoFromDb. onlineStore is the stored PurchaseMode ordinal, or -1
     * when the row has no purchase info.
     */
    fun createPurchaseInfo(
        article: String?,
        detailName: String?,
        brand: String?,
        oem: String?,
        onlineStore: Int,
        storeNote: String?,
        storeName: String?,
        storeUrl: String?,
        storeAddress: String?
    ): DetailPurchaseInfo {
        return DetailPurchaseInfo(
            article = article,
            detailName = detailName,
            brand = brand,
            oem = oem,
            onlineStore = onlineStore,
            storeNote = storeNote,
            storeName = storeName,
            storeUrl = storeUrl,
            storeAddress = storeAddress
        )
    }

    /**
     * Counterpart for the API model, used by detailToApi. onlineStore fills the API's
     * isOnlineStore field.
     */
    fun createPurchaseInfoApi(
        article: String?,
        detailName: String?,
        brand: String?,
        oem: String?,
        onlineStore: Int,
        storeNote: String?,
        storeName: String?,
        storeUrl: String?,
        storeAddress: String?
    ): DetailPurchaseInfoAPI {
        return DetailPurchaseInfoAPI(
            article = article,
            detailName = detailName,
            brand = brand,
            oem = oem,
            isOnlineStore = onlineStore,
            storeNote = storeNote,
            storeName = storeName,
            storeAddress = storeAddress,
            storeUrl = storeUrl
        )
    }
}

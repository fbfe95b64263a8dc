/*
 * Holds one record of ids, a date and time, mileage, amounts and units, product, store and service
 * details, notes, photos and an image, and lets it pass between Android components as a
 * Parcelable. writeToParcel writes every property in declaration order, and the Parcel constructor
 * reads them back in exactly that order. Both lists must change together whenever a property is
 * added, removed or moved. Nullable numbers and Booleans carry a presence flag, non-null Booleans
 * travel as 0 or 1 ints, and the photo list carries its size before its items. equals, hashCode
 * and toString cover all properties.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Callers must pass every property that has no default, such as carId, draveFenId, date, mileage,
 * fillUnit and guestUser; image is the only val, so it cannot change after construction.
 */
class TalsaTec(

        var localId: Long? = null,
        var serverId: Long = 0,

        var carId: Long,
        var draveFenId: Long?,
        var date: String,
        var time: String? = null,
        var mileage: Int,
        var priceUnit: String?,
        var fullBleed: Boolean,
        var liters: Double?,
        var fillUnit: String,
        var oilPrice: Double?,
        var newPacking: Boolean?,
        var packingPrice: Double?,

        var article: String? = null,
        var name: String? = null,
        var brand: String? = null,
        var type: String? = null,
        var typeAlias: String? = null,
        var specification: String? = null,
        var viscosity: String? = null,
        var onlineStore: Int? = null,

        var storeNote: String? = null,
        var storeName: String? = null,
        var storeUrl: String? = null,
        var storeAddress: String? = null,
        var selfService: Boolean? = null,

        var samePurchasePlace: Boolean,
        var servicePrice: Double?,
        var serviceName: String? = null,
        var serviceLocation: String? = null,

        var notes: String? = null,
        var spendingsPhotos: List<File>? = null,
        val image: String? = null,

        var guestUser: Boolean

) : Parcelable {

    /**
     * A mismatch with writeToParcel at any one position shifts every later read. date and fillUnit
     * are read with !!, so a null string in either slot throws a NullPointerException;
     * writeToParcel never writes one, because both are non-null types.
     */
    constructor(parcel: Parcel) : this(
            parcel.run {
                if (readInt() == 0) null else readLong()
            },
            parcel.readLong(),
            parcel.readLong(),
            if ((parcel.readInt() == 0)) null else parcel.readLong(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString()!!,
            if ((parcel.readInt() == 0)) null else parcel.readDouble(),
            if ((parcel.readInt() == 0)) null else (parcel.readInt() != 0),
            if ((parcel.readInt() == 0)) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if ((parcel.readInt() == 0)) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if ((parcel.readInt() == 0)) null else (parcel.readInt() != 0),
            parcel.readInt() != 0,
            if ((parcel.readInt() == 0)) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if ((parcel.readInt() == 0))
                null
            else {
                // The photo count follows the non-null flag. With 3 photos the layout is 1, 3,
                // then three File records.
                val sizeOfPhotos = parcel.readInt()
                // The list is sized to the count that was read. A count of 0 gives an empty list,
                // which stays distinct from a null list, since a null list is signalled by flag 0
                // with no count.
                ArrayList<File>(sizeOfPhotos).apply {
                    for (i in 0 until sizeOfPhotos) {
                        // Each File is rebuilt with File.CREATOR straight from this parcel, so
                        // the count decides how many records are taken before the next field.
                        add(File.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString(),
            parcel.readInt() != 0
    )

    // Nullable values are preceded by a flag int: 0 for null, 1 when the value follows
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {

        // With localId 42 the parcel receives int 1 and then long 42. With null it receives only
        // int 0, and the reader goes straight on to serverId.
        localId?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        // serverId and carId are non-null longs, so they are written with no flag.
        writeLong(serverId)
        writeLong(carId)
        draveFenId?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(date)
        // Strings need no flag of their own, because writeString accepts null and readString
        // returns it.
        writeString(time)
        writeInt(mileage)
        writeString(priceUnit)
        // A non-null Boolean is written as int 1 or 0, and the reader turns any non-zero value
        // back into true.
        writeInt(if (fullBleed) 1 else 0)
        liters?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
        writeString(fillUnit)
        oilPrice?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)

        // A nullable Boolean takes two ints: true is 1,1, false is 1,0, and null is a single 0.
        newPacking?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        packingPrice?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
        writeString(article)
        writeString(name)
        writeString(brand)
        writeString(type)
        writeString(typeAlias)
        writeString(specification)
        writeString(viscosity)
        // The flag keeps an onlineStore of 0 (written 1,0) apart from a null onlineStore (written
        // as a single 0).
        onlineStore?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(storeNote)
        writeString(storeName)
        writeString(storeUrl)
        writeString(storeAddress)

        selfService?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        // samePurchasePlace is non-null, so it is written as a single 0 or 1 with no flag.
        writeInt(if (samePurchasePlace) 1 else 0)
        servicePrice?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
        writeString(serviceName)
        writeString(serviceLocation)
        writeString(notes)

        // Each photo writes itself with the same flags, so the reader must rebuild photos with
        // File.CREATOR. An empty list is written as 1, 0.
        spendingsPhotos?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { photo -> photo.writeToParcel(out, flags) }
        } ?: writeInt(0)

        // image and guestUser close the layout. Any new property needs a matching read at the same
        // position in the Parcel constructor.
        writeString(image)
        writeInt(if (guestUser) 1 else 0)
    }

    /**
     * Reports no special content flags for this parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that Android's parceling code finds it as the static
     * CREATOR field when it recreates the object.
     */
    companion object CREATOR : Parcelable.Creator<TalsaTec> {
        /**
         * Delegates to the Parcel constructor, which reads the fields in the order they were
         * written.
         */
        override fun createFromParcel(parcel: Parcel): TalsaTec = TalsaTec(parcel)

        /**
         * Returns an array of nulls of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<TalsaTec?> = arrayOfNulls(size)
    }

    /**
     * Several labels differ from the property names: localId appears as id, and fullBleed,
     * newPacking, onlineStore, selfService, samePurchasePlace and guestUser appear with an is
     * prefix.
     */
    override fun toString(): String {
        return "TalsaTec(id=$localId, serverId=$serverId, carId=$carId, draveFenId=$draveFenId, date=$date, time=$time, mileage=$mileage, priceUnit=$priceUnit, isFullBleed=$fullBleed, liters=$liters, fillUnit=$fillUnit, oilPrice=$oilPrice, isNewPacking=$newPacking, packingPrice=$packingPrice, article=$article, name=$name, brand=$brand, type=$type, typeAlias=$typeAlias, specification=$specification, viscosity=$viscosity, isOnlineStore=$onlineStore, storeNote=$storeNote, storeName=$storeName, storeUrl=$storeUrl, storeAddress=$storeAddress, isSelfService=$selfService, isSamePurchasePlace=$samePurchasePlace, servicePrice=$servicePrice, serviceName=$serviceName, serviceLocation=$serviceLocation, notes=$notes, spendingsPhotos=$spendingsPhotos, image=$image, isGuestUser=$guestUser)"
    }

    /**
     * Compares all properties in declaration order and returns false at the first difference. The
     * photo list is compared with list equality, and the same reference short-circuits to true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalsaTec) return false

        if (localId != other.localId) return false
        if (serverId != other.serverId) return false
        if (carId != other.carId) return false
        if (draveFenId != other.draveFenId) return false
        if (date != other.date) return false
        if (time != other.time) return false
        if (mileage != other.mileage) return false
        if (priceUnit != other.priceUnit) return false
        if (fullBleed != other.fullBleed) return false
        if (liters != other.liters) return false
        if (fillUnit != other.fillUnit) return false
        if (oilPrice != other.oilPrice) return false
        if (newPacking != other.newPacking) return false
        if (packingPrice != other.packingPrice) return false
        if (article != other.article) return false
        if (name != other.name) return false
        if (brand != other.brand) return false
        if (type != other.type) return false
        if (typeAlias != other.typeAlias) return false
        if (specification != other.specification) return false
        if (viscosity != other.viscosity) return false
        if (onlineStore != other.onlineStore) return false
        if (storeNote != other.storeNote) return false
        if (storeName != other.storeName) return false
        if (storeUrl != other.storeUrl) return false
        if (storeAddress != other.storeAddress) return false
        if (selfService != other.selfService) return false
        if (samePurchasePlace != other.samePurchasePlace) return false
        if (servicePrice != other.servicePrice) return false
        if (serviceName != other.serviceName) return false
        if (serviceLocation != other.serviceLocation) return false
        if (notes != other.notes) return false
        if (spendingsPhotos != other.spendingsPhotos) return false
        if (image != other.image) return false
        if (guestUser != other.guestUser) return false

        return true
    }

    /**
     * Folds every property with factor 31, where a null adds 0 and a non-null Boolean adds 1 or 0.
     * Because it covers the same properties as equals, equal records get equal hashes.
     */
    override fun hashCode(): Int {
        var result = localId?.hashCode() ?: 0
        result = 31 * result + serverId.hashCode()
        result = 31 * result + carId.hashCode()
        result = 31 * result + (draveFenId?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)
        // mileage is already an Int, so it is added directly instead of through hashCode.
        result = 31 * result + mileage
        result = 31 * result + (priceUnit?.hashCode() ?: 0)
        result = 31 * result + (if (fullBleed) 1 else 0)
        result = 31 * result + (liters?.hashCode() ?: 0)
        result = 31 * result + fillUnit.hashCode()
        result = 31 * result + (oilPrice?.hashCode() ?: 0)
        result = 31 * result + (newPacking?.hashCode() ?: 0)
        result = 31 * result + (packingPrice?.hashCode() ?: 0)
        result = 31 * result + (article?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (typeAlias?.hashCode() ?: 0)
        result = 31 * result + (specification?.hashCode() ?: 0)
        result = 31 * result + (viscosity?.hashCode() ?: 0)
        result = 31 * result + (onlineStore?.hashCode() ?: 0)
        result = 31 * result + (storeNote?.hashCode() ?: 0)
        result = 31 * result + (storeName?.hashCode() ?: 0)
        result = 31 * result + (storeUrl?.hashCode() ?: 0)
        result = 31 * result + (storeAddress?.hashCode() ?: 0)
        result = 31 * result + (selfService?.hashCode() ?: 0)
        result = 31 * result + (if (samePurchasePlace) 1 else 0)
        result = 31 * result + (servicePrice?.hashCode() ?: 0)
        result = 31 * result + (serviceName?.hashCode() ?: 0)
        result = 31 * result + (serviceLocation?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        // The photo list contributes its own list hash, so adding, removing or reordering photos
        // changes the result.
        result = 31 * result + (spendingsPhotos?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (if (guestUser) 1 else 0)
        return result
    }

}

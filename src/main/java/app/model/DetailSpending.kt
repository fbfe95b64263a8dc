/*
 * Holds one spending record tied to a car id, with a list of detail entries and optional photos,
 * and carries it through an Android Parcel. writeToParcel writes fields in a fixed order. It puts
 * a leading 0/1 int before each nullable number or flag, and writes each list as a count followed
 * by its elements, with each element parcelling itself. The nested creator reads the same sequence
 * back into locals before calling the constructor. Any field that is added, removed or reordered
 * must change both methods together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Equality and hashing include both lists, which are compared element by element. id, serverId,
 * draveFenId, time and spendingsPhotos are var, so mutating them changes the hash of an
 * instance already stored in a hash-based collection.
 */
class DetailSpending(var id:Long? = null,
                     var serverId:Long = 0,
                     val carId:Long, var draveFenId: Long?, val date:String,
                     var time:String? = null, val mileage:Int, val priceUnits:String,
                     val detailsInfo:List<DetailInfo>, val isSelfService: Boolean? = null,
                     val isSamePurchasePlace: Boolean? = null, val servicePrice:Double?,
                     val serviceName:String?, val serviceLocation:String?, val notes:String?,
                     var spendingsPhotos: List<File>? = null): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailSpending) return false

        if (id != other.id) return false
        if (serverId != other.serverId) return false
        if (carId != other.carId) return false
        if (draveFenId != other.draveFenId) return false
        if (date != other.date) return false
        if (time != other.time) return false
        if (mileage != other.mileage) return false
        if (priceUnits != other.priceUnits) return false
        if (detailsInfo != other.detailsInfo) return false
        if (isSelfService != other.isSelfService) return false
        if (isSamePurchasePlace != other.isSamePurchasePlace) return false
        if (servicePrice != other.servicePrice) return false
        if (serviceName != other.serviceName) return false
        if (serviceLocation != other.serviceLocation) return false
        if (notes != other.notes) return false
        if (spendingsPhotos != other.spendingsPhotos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + serverId.hashCode()
        result = 31 * result + carId.hashCode()
        result = 31 * result + (draveFenId?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)
        // mileage is already an Int, so it is mixed in directly rather than through hashCode().
        result = 31 * result + mileage
        result = 31 * result + priceUnits.hashCode()
        // A list's hashCode combines its elements' hashes in order, so the same items in a
        // different order usually give a different result.
        result = 31 * result + detailsInfo.hashCode()
        result = 31 * result + (isSelfService?.hashCode() ?: 0)
        result = 31 * result + (isSamePurchasePlace?.hashCode() ?: 0)
        result = 31 * result + (servicePrice?.hashCode() ?: 0)
        result = 31 * result + (serviceName?.hashCode() ?: 0)
        result = 31 * result + (serviceLocation?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (spendingsPhotos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DetailSpending(id=$id, serverId=$serverId, carId=$carId, draveFenId=$draveFenId, date=$date, time=$time, mileage=$mileage, priceUnits=$priceUnits, detailsInfo=$detailsInfo, isSelfService=$isSelfService, isSamePurchasePlace=$isSamePurchasePlace, servicePrice=$servicePrice, serviceName=$serviceName, serviceLocation=$serviceLocation, notes=$notes, spendingsPhotos=$spendingsPhotos)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // id is a var, so the compiler cannot smart-cast it after the null check, and !!
            // restores the non-null type.
            out.writeLong(id!!)
        }
        out.writeLong(serverId)
        out.writeLong(carId)
        if (draveFenId == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(draveFenId!!)
        }
        out.writeString(date)
        // writeString accepts null, so time, serviceName, serviceLocation and notes round-trip as
        // null without a flag int, while date and priceUnits are non-null on this side.
        out.writeString(time)
        out.writeInt(mileage)
        out.writeString(priceUnits)
        // The size goes first so the creator knows how many elements to read. Each DetailInfo then
        // writes its own fields, and DetailInfo.CREATOR must consume exactly those bytes, or every
        // later field is misread.
        out.writeInt(detailsInfo.size)
        detailsInfo.forEach { it.writeToParcel(out, flags) }
        // Each nullable Boolean takes up to two ints: a presence flag, then 1 for true or 0 for
        // false. For example, false is written as 1, 0, and null as just 0.
        if (isSelfService == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSelfService) 1 else 0)
        }
        if (isSamePurchasePlace == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSamePurchasePlace) 1 else 0)
        }
        if (servicePrice == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(servicePrice)
        }
        out.writeString(serviceName)
        out.writeString(serviceLocation)
        out.writeString(notes)
        // A null photo list writes flag 0 alone, while an empty list writes 1, 0, so the creator
        // gives back an empty list rather than null.
        if (spendingsPhotos == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(spendingsPhotos!!.size)
            spendingsPhotos!!.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class DetailSpendingCreator: Parcelable.Creator<DetailSpending>{
        override fun newArray(size: Int): Array<DetailSpending?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): DetailSpending {
            // Each read is its own statement, so the parcel is consumed in exactly the order
            // writeToParcel wrote it.
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            val serverId = parcel.readLong()
            val carId = parcel.readLong()
            val draveFenId = if (parcel.readInt() == 0) null else parcel.readLong()
            val date = parcel.readString()
            val time = parcel.readString()
            val mileage = parcel.readInt()
            val priceUnits = parcel.readString()
            val listSize = parcel.readInt()
            val detailsInfo = arrayListOf<DetailInfo>()
            // The list is rebuilt as an ArrayList, and a size of 0 adds nothing.
            repeat(listSize, {detailsInfo.add(DetailInfo.CREATOR.createFromParcel(parcel))} )
            // Any non-zero second int reads back as true, which matches the 1 written for true.
            val isSelfService = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isSamePurchasePlace = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val servicePrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val serviceName = parcel.readString()
            val serviceLocation = parcel.readString()
            val notes = parcel.readString()
            val spendingsPhotos = if (parcel.readInt() == 0) null else {
                val photosListSize = parcel.readInt()
                val list = arrayListOf<File>()
                repeat(photosListSize, { list.add(File.CREATOR.createFromParcel(parcel)) })
                list
            }

            // date and priceUnits were written from non-null properties, so !! only throws if the
            // parcel does not hold this layout.
            return DetailSpending(id, serverId, carId, draveFenId, date!!, time, mileage, priceUnits!!,
                detailsInfo, isSelfService, isSamePurchasePlace, servicePrice, serviceName, serviceLocation, notes, spendingsPhotos)
        }

    }

    companion object {
        @JvmField
        val CREATOR = DetailSpendingCreator()
    }
}

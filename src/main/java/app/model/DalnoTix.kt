/*
 * Carries one spending record across Android Parcel boundaries: its ids, date, mileage, price
 * units, a list of DalnoTixInfo entries, notes and an optional photo list. writeToParcel and
 * DalnoTixCreator.createFromParcel must handle the fields in the same order and with the same
 * markers, because a Parcel holds no field names. Nested DalnoTixInfo and File items are written
 * and read inline in this same stream by their own parcel code.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class DalnoTix(
    var id: Long? = null,
    var serverId: Long = 0,
    val carId: Long,
    var draveFenId: Long?,
    val date: String,
    var time: String? = null,
    val mileage: Int,
    val priceUnits: String,
    val spendingsInfoOther: List<DalnoTixInfo>,
    val notes: String?,
    var spendingsPhotos: List<File>?
):Parcelable{
    class DalnoTixCreator : Parcelable.Creator<DalnoTix> {
        override fun createFromParcel(p: Parcel): DalnoTix {
            // id and draveFenId each use a 0/1 presence flag before the Long, since a
            // nullable Long has no direct Parcel form.
            val id = if (p.readInt()==0) null else p.readLong()
             val serverId = p.readLong()
             val carId = p.readLong()
            val draveFenId = if (p.readInt()==0) null else p.readLong()
             // date is non-null in the constructor, so a null string read here throws at the !!;
             // priceUnits below follows the same rule.
             val date = p.readString()!!
            val time = p.readString()
             val mileage = p.readInt()
            val priceUnits = p.readString()!!

            // A count comes first, then each entry in turn, so a count of 0 gives an empty list,
            // never null.
            val dalnoTixInfoSize = p.readInt()
            val spendingInfoOther = mutableListOf<DalnoTixInfo>()
            repeat(dalnoTixInfoSize){ spendingInfoOther.add(
                DalnoTixInfo.CREATOR.createFromParcel(p))}

            val notes = p.readString()

            // Photos use two levels, a 0/1 null flag and then a count, so null and empty stay
            // distinct: null writes just 0, while an empty list writes 1 then 0.
            val spendingsPhotos = if (p.readInt()==0) null else {
                val photosCount = p.readInt()
                val photosList = mutableListOf<File>()
                repeat(photosCount) {photosList.add(File.CREATOR.createFromParcel(p))}
                photosList
            }

            return DalnoTix(
                id,
                serverId,
                carId,
                draveFenId,
                date,
                time ,
                mileage,
                priceUnits,
                spendingInfoOther,
                notes,
                spendingsPhotos)
        }

        override fun newArray(size: Int): Array<DalnoTix?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id==null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(id!!)
        }

        out.writeLong(serverId)
        out.writeLong(carId)
        if (draveFenId==null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(draveFenId!!)
        }
        out.writeString(date)
        out.writeString(time)
        out.writeInt(mileage)
        out.writeString(priceUnits)

        out.writeInt(spendingsInfoOther.size)
        spendingsInfoOther.forEach {
            it.writeToParcel(out,flags)
        }
        out.writeString(notes)
        if (spendingsPhotos==null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(spendingsPhotos!!.size)
            spendingsPhotos!!.forEach {
                it.writeToParcel(out, flags)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DalnoTix> = DalnoTixCreator()
    }
}

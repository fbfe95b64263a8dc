/*
 * Holds one fuel purchase for a car and lets Android pass it between components as a Parcel. The
 * secondary constructor reads values back in exactly the order writeToParcel writes them, so the
 * two must change together. Nullable numbers travel as an int presence flag followed by the value,
 * nullable strings go through writeString directly, and the photo list is delegated to File's own
 * parceling. CREATOR is the entry point Android uses to rebuild instances.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class GasSpending(
    var id: Long? = null, var serverId: Long = 0, var carId: Long, var draveFenId: Long?,
    var date: String, var time: String? = null, var mileage: Int, var priceUnit: String?,
    var fillUnit: String, var filled: Double? = null, var totalPrice: Double?, var fuel: String? = null,
    var fuelId: Long? = null, var pricePerUnit: Double? = null, var gasStationName: String? = null,
    var gasStationAddress: String? = null, var notes: String? = null,
    var spendingsPhotos: List<File>? = null, var isGuestUser: Boolean
) : Parcelable {

    /** The reminder that the fuel form creates with this spending; the form keeps it, the parcel does not. */
    var reminder: Reminder? = null

    /**
     * Reads a presence flag before each nullable Long or Double: for example, a null id was
     * written as the single int 0, so this reads 0, yields null and reads no long, keeping every
     * later field aligned.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<File>(size).apply {
                repeat(size) {
                    // Each photo is decoded by File's own CREATOR, so this must stay in step with
                    // File.writeToParcel.
                    add(File.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt() != 0
    )

    /**
     * Every nullable number is written as 1 and then its value, or as 0 alone; inserting, removing
     * or reordering any write shifts all later fields for the reading constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (id == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(id!!)
            }
            writeLong(serverId)
            writeLong(carId)
            if (draveFenId == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(draveFenId!!)
            }
            writeString(date)
            writeString(time)
            writeInt(mileage)
            writeString(priceUnit)
            writeString(fillUnit)
            if (filled == null) writeInt(0)
            else {
                writeInt(1)
                writeDouble(filled!!)
            }
            if (totalPrice == null) writeInt(0)
            else {
                writeInt(1)
                writeDouble(totalPrice!!)
            }
            writeString(fuel)
            if (fuelId == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(fuelId!!)
            }
            if (pricePerUnit == null) writeInt(0)
            else {
                writeInt(1)
                writeDouble(pricePerUnit!!)
            }
            writeString(gasStationName)
            writeString(gasStationAddress)
            writeString(notes)
            // Photos are written as a presence flag, then a count, then each File; an empty list
            // writes 1 and 0 and is read back as an empty list, not null.
            if (spendingsPhotos == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(spendingsPhotos!!.size)
                spendingsPhotos!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            // The boolean goes out as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (isGuestUser) 1 else 0)
        }
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GasSpending> {
            override fun createFromParcel(source: Parcel): GasSpending {
                return GasSpending(source)
            }

            override fun newArray(size: Int): Array<GasSpending?> {
                return arrayOfNulls(size)
            }

        }
    }
}

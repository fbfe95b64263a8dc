/*
 * Models a recommendation with optional mileage and time conditions and the Generic items it
 * applies to, parceled for Android. Booleans are written as ints, and the generics list is
 * delegated to Generic's own CREATOR so it nests inside this parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Recommendation(
    val id: Long, var name: String?, val text: String?, val timeType: String?,
    val isMileage: Boolean, val mileage: String?, val isTime: Boolean,
    val time: String?, val isServiceOnly: Boolean, val generics: List<Generic>
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order; the generics list has no null flag, only a count, so
     * it always comes back as a list, empty when the count is zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt().let { size ->
            ArrayList<Generic>(size).apply {
                repeat(size) {
                    add(Generic.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(name)
            writeString(text)
            writeString(timeType)
            writeInt(if (isMileage) 1 else 0)
            writeString(mileage)
            writeInt(if (isTime) 1 else 0)
            writeString(time)
            writeInt(if (isServiceOnly) 1 else 0)
            // The count precedes the items so the reader can size its ArrayList and know how many
            // Generics to read; each Generic writes its own seven fields inline.
            writeInt(generics.size)
            generics.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Recommendation> {
            override fun createFromParcel(parcel: Parcel): Recommendation {
                return Recommendation(parcel)
            }

            override fun newArray(size: Int): Array<Recommendation?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Models a named item with links and the id, alias and title of its parent, parceled as a fixed
 * sequence of longs and strings. The constructor and writeToParcel share one field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Generic(
    val id: Long,
    val name: String,
    val link: String,
    val mobileLink: String,
    val parentId: Long,
    val parentAlias: String,
    val parentTitle: String
) : Parcelable {

    /**
     * Reads the seven fields in writeToParcel's order; every string is asserted non-null, matching
     * the non-null properties that were written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Writes with no presence flags, since every property is non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(name)
            writeString(link)
            writeString(mobileLink)
            writeLong(parentId)
            writeString(parentAlias)
            writeString(parentTitle)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Generic> {
            override fun createFromParcel(parcel: Parcel): Generic {
                return Generic(parcel)
            }

            override fun newArray(size: Int): Array<Generic?> {
                return arrayOfNulls(size)
            }
        }
    }

}

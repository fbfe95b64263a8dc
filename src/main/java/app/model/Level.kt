/*
 * A Parcelable enum that writes each constant as its name string and rebuilds it by that name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

enum class Level : Parcelable {
    LOW,
    MEDIUM,
    HIGH;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Level> {
        override fun createFromParcel(parcel: Parcel): Level {
            // A null or unknown name throws, so this read must match the string that writeToParcel
            // wrote.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Level?> {
            return arrayOfNulls(size)
        }
    }
}

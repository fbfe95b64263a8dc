/*
 * Enumerates reminder kinds, each with an integer code, and parcels a constant by its name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

enum class ReminderType(val code: Int) : Parcelable {
    CUSTOM(0),
    DETAIL(1),
    OIL(2),
    OTHER(4);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReminderType> = object : Parcelable.Creator<ReminderType> {
            override fun createFromParcel(parcel: Parcel): ReminderType {
                // Reading uses valueOf on the stored name, so it throws IllegalArgumentException
                // for a name that matches no constant.
                return ReminderType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ReminderType?> {
                return arrayOfNulls(size)
            }
        }
    }
}

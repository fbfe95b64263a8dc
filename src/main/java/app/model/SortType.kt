/*
 * Defines three sort orders that can be passed through a Parcel by name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

//для хранения сортировки в разных значениях
enum class SortType:Parcelable {
  popular, date, alphabetical;
    class SortTypeCreator : Parcelable.Creator<SortType> {
        override fun createFromParcel(parcel: Parcel): SortType {
            return SortType.valueOf(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<SortType?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant's name is written, and createFromParcel rebuilds the value with
        // valueOf, so renaming a constant makes valueOf throw for parcels written with the old
        // name.
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortType> = SortTypeCreator()
    }
}

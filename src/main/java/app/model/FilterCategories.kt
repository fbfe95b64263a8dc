/*
 * Holds a category id and name as a Parcelable value, written and read field by field in the same
 * order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class FilterCategories(val categoryId: Long, val categoryName: String): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterCategories> {
            override fun createFromParcel(source: Parcel): FilterCategories = FilterCategories(source)
            override fun newArray(size: Int): Array<FilterCategories?> = arrayOfNulls(size)
        }
    }

    /**
     * The name is non-null, so a null string read from the parcel throws a NullPointerException
     * here.
     */
    private constructor(source: Parcel) : this(
            source.readLong(),
            source.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(categoryId)
        writeString(categoryName)
        Unit
    }

}

/*
 * Holds a spending category read from JSON by its Gson names and passes it between Android
 * components as a Parcelable. writeToParcel writes id, parentId, title, typeAlias and the
 * subcategory flag in that order, and CREATOR reads them back in the same order, so both lists
 * must change together.
 */
package de.lanvivex.club.ui.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SpendingCategoryItem(
    @SerializedName("id") val id: Long,
    @SerializedName("parentId") val parentId: Long,
    @SerializedName("title") var title: String,
    @SerializedName("typeAlias") val typeAlias: String = "",
    @SerializedName("hasSubcategories") var hasSubcategories: Boolean = false
) : Parcelable {
    /** The alias under the name the reminder form reads a period item's by. */
    val key: String
        get() = typeAlias

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(parentId)
        out.writeString(title)
        out.writeString(typeAlias)
        // The flag travels as an int: true becomes 1, and on reading any nonzero value becomes
        // true.
        out.writeInt(if (hasSubcategories) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SpendingCategoryItem> {
        override fun createFromParcel(parcel: Parcel): SpendingCategoryItem {
            return SpendingCategoryItem(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SpendingCategoryItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs a SpendingType with an optional string value and passes it through an Android Parcel,
 * writing the enum's name and then the value. Equality and hash code depend on both fields, and
 * two null values count as equal.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class FilterType(val type: SpendingType, val value: String? = null): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(type.name)
        writeString(value)
    }

    class FilterTypeCreator : Parcelable.Creator<FilterType> {
        /**
         * Reads the fields in the order writeToParcel wrote them; valueOf throws if the stored
         * name matches no SpendingType constant.
         */
        override fun createFromParcel(parcel: Parcel) =
                FilterType(SpendingType.valueOf(parcel.readString()!!),
                        parcel.readString())

        override fun newArray(size: Int): Array<out FilterType?> = arrayOfNulls(size)
    }

    /**
     * The companion named CREATOR delegates to FilterTypeCreator and gives Android the static
     * CREATOR field it looks up to rebuild parcels.
     */
    companion object CREATOR: Parcelable.Creator<FilterType> by FilterTypeCreator()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterType

        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "FilterType(type=$type, value=$value)"

}

/*
 * Holds one row of a spending history list and carries it through an Android Parcel. writeToParcel
 * writes the fields in constructor order. The nested creator reads them back in the same order by
 * passing the reads straight in as constructor arguments, which Kotlin evaluates left to right.
 * Equality and hashing cover all twelve fields, including the mutable date, type and dateIndex, so
 * changing those alters the hash of a stored instance.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class SpendingHistoryItem(val spendingId:Long = 0, var date: String?,
                          val mileage: Int, val price: String?,
                          var type: SpendingType? = null, val currencyUnit: String?,
                          val volumeUnit:String?, val iconRes: String? = null, val iconUrl: String? = null,
                          val title: String?, val subtitle: String?, var dateIndex: Long = 0): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpendingHistoryItem) return false

        if (spendingId != other.spendingId) return false
        if (date != other.date) return false
        if (mileage != other.mileage) return false
        if (price != other.price) return false
        if (type != other.type) return false
        if (currencyUnit != other.currencyUnit) return false
        if (volumeUnit != other.volumeUnit) return false
        if (iconRes != other.iconRes) return false
        if (iconUrl != other.iconUrl) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (dateIndex != other.dateIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = spendingId.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + mileage
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (currencyUnit?.hashCode() ?: 0)
        result = 31 * result + (volumeUnit?.hashCode() ?: 0)
        result = 31 * result + (iconRes?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + dateIndex.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpendingHistoryItem(spendingId=$spendingId, date=$date, mileage=$mileage, price=$price, type=$type, currencyUnit=$currencyUnit, volumeUnit=$volumeUnit, iconRes=$iconRes, iconUrl=$iconUrl, title=$title, subtitle=$subtitle, dateIndex=$dateIndex)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(spendingId)
        out.writeString(date)
        out.writeInt(mileage)
        out.writeString(price)
        // Copying the var into a local lets the compiler smart-cast it to non-null for type.name
        // below.
        val type = this.type
        if (type == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            // The enum is stored by its constant name, so renaming a SpendingType constant makes
            // parcels written with the old name fail in valueOf, which throws
            // IllegalArgumentException for an unknown name.
            out.writeString(type.name)
        }
        // These nullable strings carry no presence flag because writeString and readString handle
        // null themselves.
        out.writeString(currencyUnit)
        out.writeString(volumeUnit)
        out.writeString(iconRes)
        out.writeString(iconUrl)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeLong(dateIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SpendingHistoryItemCreator: Parcelable.Creator<SpendingHistoryItem>{
        override fun newArray(size: Int): Array<SpendingHistoryItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SpendingHistoryItem {
            // The argument order is the read order: spendingId, date, mileage, price, the type
            // flag and name, then the six strings and finally dateIndex.
            return SpendingHistoryItem(parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else SpendingType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong())
        }

    }

    companion object{
        /**
         * Exposed as a plain static field so Android can find CREATOR by name when rebuilding
         * items from a Parcel.
         */
        @JvmField
        val CREATOR = SpendingHistoryItemCreator()
    }
}

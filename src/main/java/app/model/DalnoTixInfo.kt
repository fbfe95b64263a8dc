/*
 * Holds a ticket category and its price as an immutable value that can travel in an Android
 * Parcel. equals and hashCode cover all four fields, and writeToParcel and the nested creator
 * share one field order that must stay in step.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class DalnoTixInfo(val id:Long? = null, val categoryId:Long, val categoryName:String, val price:Double): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalnoTixInfo) return false

        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which are the same
        // rules Double.hashCode follows below.
        if (price.compareTo(other.price) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "DalnoTixInfo(id=$id, categoryId=$categoryId, categoryName=$categoryName, price=$price)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null id is written as a single 0 flag, and a present id as flag 1 followed by the
        // long; createFromParcel reads the flag first to decide whether a long follows.
        if (id == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeLong(categoryId)
        out.writeString(categoryName)
        out.writeDouble(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    class DalnoTixInfoCreator: Parcelable.Creator<DalnoTixInfo>{
        override fun newArray(size: Int): Array<DalnoTixInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): DalnoTixInfo {
            return DalnoTixInfo(if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readDouble())
        }

    }

    companion object {
        @JvmField final val CREATOR = DalnoTixInfoCreator()
    }
}

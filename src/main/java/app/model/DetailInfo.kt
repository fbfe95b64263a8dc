/*
 * Moves one priced item through a Parcel, with its category and subcategory ids and names, its
 * price and an optional DetailPurchaseInfo. writeToParcel and DetailInfoCreator handle the same
 * fields in the same order. The nullable id and purchaseInfo each get a 0/1 flag before their
 * value.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class DetailInfo(
    val id: Long? = null,
    var categoryId: Long,
    var subcategoryId: Long,
    var categoryName: String,
    var subcategoryName: String,
    val price: Double,
    val purchaseInfo: DetailPurchaseInfo?
):Parcelable {
    class DetailInfoCreator : Parcelable.Creator<DetailInfo> {
        override fun createFromParcel(parcel: Parcel): DetailInfo {
            val id = if (parcel.readInt()==0) null else parcel.readLong()
            val categoryId = parcel.readLong()
            val subcategoryId = parcel.readLong()
            // Both names are required, so a null string here fails at the !!.
            val categoryName = parcel.readString()!!
            val subcategoryName = parcel.readString()!!
            val price = parcel.readDouble()

            // When the flag is 1, the nested DetailPurchaseInfo is read inline from the same
            // parcel, so its field order must match what writeToParcel wrote at this point.
            val purchaseInfo =
               if (parcel.readInt()==0) null
                else DetailPurchaseInfo.CREATOR.createFromParcel(parcel)

            return DetailInfo(id, categoryId, subcategoryId, categoryName, subcategoryName, price,purchaseInfo)
        }

        override fun newArray(size: Int): Array<DetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
       if (id==null) out.writeInt(0)
        else {
           out.writeInt(1)
           out.writeLong(id!!)
       }
        out.writeLong(categoryId)
        out.writeLong(subcategoryId)
        out.writeString(categoryName)
        out.writeString(subcategoryName)
        out.writeDouble(price)
        if (purchaseInfo==null)out.writeInt(0)
        else {
            out.writeInt(1)
            purchaseInfo.writeToParcel(out,flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailInfo> = DetailInfoCreator()
    }
}

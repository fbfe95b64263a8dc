/*
 * Holds purchase details for an item: article, name, brand, oem, an onlineStore Int, a note, and
 * the store's name, URL and address. The creator reads the nine values positionally as constructor
 * arguments. Because of that, the argument order in createFromParcel must match the write order in
 * writeToParcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class DetailPurchaseInfo(
    val article: String?,
    val detailName: String?,
    val brand: String?,
    val oem: String?,
    val onlineStore: Int,

    val storeNote: String?,

    val storeName: String?,
    val storeUrl: String?,
    val storeAddress: String?

):Parcelable {

    class DetailPurchaseInfoCreator : Parcelable.Creator<DetailPurchaseInfo> {
        override fun createFromParcel(p: Parcel): DetailPurchaseInfo {
            // Any String here may be null and is passed through as read; no flag is needed,
            // because Parcel strings carry their own null marker.
            return DetailPurchaseInfo(
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readInt(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString())
        }
        override fun newArray(size: Int): Array<DetailPurchaseInfo?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(article)
        out.writeString(detailName)
        out.writeString(brand)
        out.writeString(oem)
        // onlineStore is the only Int, written between oem and storeNote. Moving it shifts every
        // read that follows.
        out.writeInt(onlineStore)
        out.writeString(storeNote)
        out.writeString(storeName)
        out.writeString(storeUrl)
        out.writeString(storeAddress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailPurchaseInfo> = DetailPurchaseInfoCreator()
    }
}

/*
 * Bundles filter types, filter categories and a list of spending history items so the whole set
 * travels through one Parcel. Each list is stored as a count followed by its items. The three
 * lists go in a fixed order: types, categories, then history items.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SpendingHistory(
    val filterTypes: List<FilterType>,
    val filterCategories: List<FilterCategories>,
    var spendingHistoryList: List<SpendingHistoryItem>
):Parcelable {
    class SpendingHistoryCreator : Parcelable.Creator<SpendingHistory> {
        override fun createFromParcel(parcel: Parcel): SpendingHistory {

            // Reading must follow the write order exactly: each count tells how many nested items
            // to read before the next count begins, so a mismatch in any nested writeToParcel
            // misaligns every later list.
            val listSize1 = parcel.readInt()
            val list1 = mutableListOf<FilterType>()
            repeat(listSize1) { i -> list1.add(
                FilterType.CREATOR.createFromParcel(parcel))}

            val listSize2 = parcel.readInt()
            val list2 = mutableListOf<FilterCategories>()
            repeat(listSize2) { i -> list2.add(
                FilterCategories.CREATOR.createFromParcel(parcel))}

            val listSize3 = parcel.readInt()
            val list3 = mutableListOf<SpendingHistoryItem>()
            repeat(listSize3) { i -> list3.add(
                SpendingHistoryItem.CREATOR.createFromParcel(parcel))}

            return SpendingHistory(list1,list2 , list3)
        }

        override fun newArray(size: Int): Array<SpendingHistory?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
       out.writeInt(filterTypes.size)
        filterTypes.forEach {
            it.writeToParcel(out,flags)
        }
        out.writeInt(filterCategories.size)
        filterCategories.forEach {
            it.writeToParcel(out,flags)
        }
        // spendingHistoryList is a var, so the size and items written are whatever it holds at the
        // moment of writing.
        out.writeInt(spendingHistoryList.size)
        spendingHistoryList.forEach {
            it.writeToParcel(out,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpendingHistory> = SpendingHistoryCreator()
    }
}

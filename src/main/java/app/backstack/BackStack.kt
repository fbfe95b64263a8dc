/*
 * A parcelable last-in-first-out stack of BackStackEntry records, tagged with a fixed int index.
 * pop returns null on an empty stack instead of throwing. The parcel holds the index, then the
 * entry count, then each entry from the bottom up; the private constructor reads them in that
 * order and pushes each one, so the order of the rebuilt stack is unchanged.
 */
package app.backstack

import android.os.Parcel
import android.os.Parcelable
import java.util.Stack

class BackStack(private val index: Int) : Parcelable {
    private val backStack = Stack<BackStackEntry>()

    private constructor(parcel: Parcel) : this(parcel.readInt()) {
        val size = parcel.readInt()
        // The count is read before the loop, so entries are read exactly as many times as
        // writeToParcel wrote them.
        for (idx in 0 until size) backStack.push(BackStackEntry.CREATOR.createFromParcel(parcel))
    }

    val isEmpty: Boolean
        get() = backStack.empty()

    fun getIndex(): Int {
        return index
    }

    fun pop(): BackStackEntry? {
        return if (backStack.empty()) {
            null
        } else {
            backStack.pop()
        }
    }

    fun push(backStackEntry: BackStackEntry) {
        backStack.push(backStackEntry)
    }
    override fun describeContents(): Int {
        return 0
    }

    val size: Int
        get() = backStack.size

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(size)
        // Stack indexes from the bottom, so index 0 is the oldest entry; writing in this order
        // lets the reading constructor push them back in the same sequence.
        for (entry in (0 until size)) backStack[entry].writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<BackStack> {
        override fun createFromParcel(parcel: Parcel): BackStack {
            return BackStack(parcel)
        }

        override fun newArray(size: Int): Array<BackStack?> {
            return arrayOfNulls(size)
        }
    }
}

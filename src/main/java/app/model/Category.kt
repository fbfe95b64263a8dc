/*
 * Holds one category record that may nest child categories to any depth, and passes it between
 * Android components through a Parcel. writeToParcel writes the fields in a fixed order, then a
 * presence flag, a count and each child written recursively. CategoryCreator reads the values back
 * in that same order, so the two methods must change together. Equality, hashing and toString take
 * in every field, including the children list, so two trees match only if they match all the way
 * down.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class Category(
    val id: Int,
    var parentId: Int,
    private val weight: Int,
    val title: String,
    private val alias: String,
    val image: String?,
    val manualsCount: Int,
    var isExpanded: Boolean,
    val children: List<Category>?
) :
    Parcelable {
    /** The alias, which names the category in the manuals requests. */
    val slug: String
        get() = alias

    /**
     * Reads a record in exactly the order writeToParcel wrote it; a mismatch shifts every later
     * value.
     */
    class CategoryCreator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            val id: Int = parcel.readInt()
            val parentId: Int = parcel.readInt()
            val weight: Int = parcel.readInt()
            // The non-null assertion throws if no string is there; writeToParcel always writes
            // title and alias from non-null properties.
            val title: String = parcel.readString()!!
            val alias: String = parcel.readString()!!
            val image: String? = parcel.readString()
            val manualsCount: Int = parcel.readInt()
            // The flag is stored as an Int, and any non-zero value reads as true.
            val isExpanded: Boolean = parcel.readInt() != 0
            var children: List<Category>? = null
            // A flag of 0 means the list was null, which is not the same as empty: an empty list
            // is written as 1 then 0 and comes back as an empty ArrayList.
            if (parcel.readInt() != 0) {
                val childrenSize: Int = parcel.readInt()
                children = ArrayList(childrenSize)
                // Each child goes through CREATOR, which reads that child's own children too, so
                // the whole subtree is rebuilt.
                for (i in 0 until childrenSize) {
                    (children as ArrayList<Category>).add(
                        CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            }


            return Category(
                id,
                parentId,
                weight,
                title,
                alias,
                image,
                manualsCount,
                isExpanded,
                children
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls<Category>(size)
        }
    }

    /**
     * Returning 0 marks the parcel as holding no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(parentId)
        parcel.writeInt(weight)
        parcel.writeString(title)
        parcel.writeString(alias)
        parcel.writeString(image)
        parcel.writeInt(manualsCount)
        // Written as 1 or 0 to match the non-zero check on read.
        parcel.writeInt(if (isExpanded) 1 else 0)
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the children so the reader knows how many records follow.
            parcel.writeInt(children.size)
            for (child in children) {
                // Recursion writes each child's fields and its own subtree, passing the same flags
                // down.
                child.writeToParcel(parcel, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Category) return false

        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (weight != other.weight) return false
        if (title != other.title) return false
        if (alias != other.alias) return false
        if (image != other.image) return false
        if (manualsCount != other.manualsCount) return false
        if (isExpanded != other.isExpanded) return false
        // List equality compares elements in order, so this recurses into each child's equals.
        if (children != other.children) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal categories get equal hashes; Int
     * overflow just wraps.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + parentId
        result = 31 * result + weight
        result = 31 * result + title.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + manualsCount
        // The mutable isExpanded flag is part of the hash, so toggling it changes the result.
        result = 31 * result + (if (isExpanded) 1 else 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Category(id=$id, parentId=$parentId, weight=$weight, title=$title, alias=$alias, image=$image, manualsCount=$manualsCount, isExpanded=$isExpanded, children=$children)"
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }


}

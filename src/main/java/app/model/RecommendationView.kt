/*
 * Carries recommendations grouped under string keys, plus their kind, and lets Android pass them
 * through a Parcel. writeToParcel emits the map size, then for each entry its key, list size and
 * each Recommendation's own data, then the kind's name; createFromParcel reads back in exactly
 * that order, so the two must change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class RecommendationView(
    val recommendationItems: Map<String, List<Recommendation>>,
    val recommendationType: RecommendationKind
) : Parcelable {
    /**
     * Returns 0 to report no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendationView) return false

        if (recommendationItems != other.recommendationItems) return false
        if (recommendationType != other.recommendationType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = recommendationItems.hashCode()
        result = 31 * result + recommendationType.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendationView(recommendationItems=$recommendationItems, recommendationType=$recommendationType)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(recommendationItems.size)
        recommendationItems.forEach {
            out.writeString(it.key)
            out.writeInt(it.value.size)
            it.value.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // Stored by name so valueOf can restore it; renaming a constant breaks reading data
        // written before the rename.
        out.writeString(recommendationType.name)
    }

    companion object CREATOR : Parcelable.Creator<RecommendationView> {
        override fun createFromParcel(parcel: Parcel): RecommendationView {
            // For a size of 0, the range 1..0 below is empty, so no entries are read.
            val size = parcel.readInt()
            // mutableMapOf keeps insertion order, so entries come back in the order they were
            // written.
            val items = mutableMapOf<String, List<Recommendation>>()
            (1..size).forEach {
                // The key was written from a non-null String, so this assertion holds for data
                // from writeToParcel.
                val key = parcel.readString()!!
                val valSize = parcel.readInt()
                val value = mutableListOf<Recommendation>()
                (1..valSize).forEach {
                    // Depends on Recommendation reading its fields in the same order its
                    // writeToParcel writes them.
                    value.add(Recommendation.CREATOR.createFromParcel(parcel))
                }
                items.put(key, value)
            }
            val type = RecommendationKind.valueOf(parcel.readString()!!)
            return RecommendationView(items, type)
        }

        override fun newArray(size: Int): Array<RecommendationView?> {
            return arrayOfNulls(size)
        }
    }

}

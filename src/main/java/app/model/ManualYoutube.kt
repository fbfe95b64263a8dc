/*
 * Holds one video entry with its key, title, preview URL, view count and two timestamp strings,
 * and implements Parcelable by hand. A Parcel carries no field names and is read back by position,
 * so writeToParcel and CREATOR.createFromParcel must stay in the same field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ManualYoutube(
        val id: Long = 0L,
        val serverId: Long,
        val youtubeKey: String,
        val youtubeTitle: String,
        val youtubePreviewUrl: String,
        val youtubeViewCount: Int,
        val youtubePublishedAt: String,
        val createdAt: String
)

: Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order; every write needs a matching read at the same
     * position in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(serverId)
        out.writeString(youtubeKey)
        out.writeString(youtubeTitle)
        out.writeString(youtubePreviewUrl)
        out.writeInt(youtubeViewCount)
        out.writeString(youtubePublishedAt)
        out.writeString(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ManualYoutube> = object : Parcelable.Creator<ManualYoutube> {
            override fun createFromParcel(parcel: Parcel): ManualYoutube {
                // The non-null assertions make reading throw NullPointerException if a string slot
                // holds null, which writeToParcel never writes for these non-null fields.
                return ManualYoutube(
                        id = parcel.readLong(),
                        serverId = parcel.readLong(),
                        youtubeKey = parcel.readString()!!,
                        youtubeTitle = parcel.readString()!!,
                        youtubePreviewUrl = parcel.readString()!!,
                        youtubeViewCount = parcel.readInt(),
                        youtubePublishedAt = parcel.readString()!!,
                        createdAt = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ManualYoutube?> {
                return arrayOfNulls(size)
            }
        }
    }
}

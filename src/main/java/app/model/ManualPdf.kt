/*
 * Carries one PDF manual between Android components as a Parcelable, written field by field by
 * writeToParcel and read back by the private constructor in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A PDF manual of the catalogue; manualSize and manualDownloads are counts from the server.
 */
data class ManualPdf(
        val serverId: Long,
        val axle: String,
        val manualDownloads: Int,
        val manualLink: String,
        val manualPreview: String,
        val manualPreviewBig: String,
        val manualSize: Int,
        val manualTitle: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ManualPdf> {
            override fun createFromParcel(source: Parcel): ManualPdf = ManualPdf(source)
            override fun newArray(size: Int): Array<ManualPdf?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private constructor(source: Parcel) : this(
            source.readLong(),
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readString()!!
    )

    override fun describeContents(): Int = 0

    /**
     * The write order must stay identical to the constructor's read order; the constructor's !!
     * fails if a string comes back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(serverId)
        writeString(axle)
        writeInt(manualDownloads)
        writeString(manualLink)
        writeString(manualPreview)
        writeString(manualPreviewBig)
        writeInt(manualSize)
        writeString(manualTitle)
    }
}

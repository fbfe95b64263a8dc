/*
 * Describes a file by its numeric id, local path and remote url, and makes it Parcelable so it can
 * be passed between Android components.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class File(var id: Long = 0, var localPath: String?, var url: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<File> {
            override fun createFromParcel(source: Parcel): File = File(source)
            override fun newArray(size: Int): Array<File?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads id, localPath and url in exactly the order writeToParcel writes them; both strings may
     * come back null.
     */
    private constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(localPath)
        writeString(url)
        Unit
    }
}

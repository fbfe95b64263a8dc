/*
 * Gives ContentProvider subclasses a base in which delete, getType, insert, query and update all
 * return whatever notSupported() yields, so a subclass only needs the remaining abstract members
 * such as onCreate.
 */
package app.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

// Base provider that rejects every data operation.
abstract class UnsupportedContentProvider : ContentProvider() {

    /**
     * notSupported() is used as Int, String?, Uri? and Cursor?, so its return type must fit each
     * of them.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int = notSupported()

    override fun getType(uri: Uri): String? = notSupported()

    override fun insert(uri: Uri, values: ContentValues?): Uri? = notSupported()

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? = notSupported()

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int = notSupported()
}

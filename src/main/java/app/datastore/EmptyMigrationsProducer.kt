/*
 * Default migration source that ignores the context and always returns an empty list.
 */
package app.datastore

import android.content.Context

internal object EmptyMigrationsProducer {
    @Suppress("UNUSED_PARAMETER")
    fun emptyMigrations(context: Context): List<*> =
        emptyList<Any>()
}

/*
 * Builds one store lazily per delegate and caches it in a volatile field, so reads after the first
 * skip the lock entirely. The first read inside the lock rechecks the cache, then passes the
 * corruption handler, the migrations from produceMigrations and the scope to g0.c_2.a.a. The file
 * location comes from preferencesFile with the configured name.
 */
package app.datastore

import android.content.Context
import c0.f_2
import fd.i_2
import hd.l0_2

class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: d0.b_2?,
    private val produceMigrations: (Context) -> List<*>,
    private val scope: l0_2
) : cd.c_2<Context, f_2<*>> {
    @Volatile
    private var cachedStore: f_2<*>? = null

    private val lock = Any()

    override fun a(thisRef: Context, property: i_2<*>): f_2<*> {
        // The store is created once under the lock and reused afterwards
        return cachedStore ?: synchronized(lock) {
            cachedStore ?: run {
                // Only the application context reaches produceMigrations and the file lambda, so
                // the cached store never captures the caller's context.
                val applicationContext = thisRef.applicationContext

                cachedStore = g0.c_2.a.a(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope
                ) {
                    preferencesFile(
                        applicationContext,
                        name
                    )
                }

                cachedStore!!
            }
        }
    }
}

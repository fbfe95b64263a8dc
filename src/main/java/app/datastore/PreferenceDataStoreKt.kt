/*
 * Factory that passes its arguments straight into a new PreferenceDataStoreDelegate. By default
 * there is no corruption handler and the migration list is empty. Each call yields a separate
 * delegate with its own cache.
 */
package app.datastore

import android.content.Context
import c0.f_2
import cd.c_2
import hd.l0_2
import hd.m0_2
import hd.p2_2
import hd.z0_2

fun preferenceDataStore(
    name: String,
    corruptionHandler: d0.b_2? = null,
    produceMigrations: (Context) -> List<*> = EmptyMigrationsProducer::emptyMigrations,
    scope: l0_2 = m0_2.a(z0_2.b().E(p2_2.b(null, 1, null)))
): c_2<Context, f_2<*>> = PreferenceDataStoreDelegate(
    name = name,
    corruptionHandler = corruptionHandler,
    produceMigrations = produceMigrations,
    scope = scope
)

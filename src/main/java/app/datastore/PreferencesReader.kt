/*
 * Parses a preference map from a stream. Any z_2 raised while parsing is rethrown as a_2, with the
 * original kept as its cause. Other exceptions pass through unchanged.
 */
package app.datastore

import androidx.datastore.preferences.protobuf.z_2
import c0.a_2
import java.io.InputStream

abstract class PreferencesReader {
    companion object {
        @Throws(a_2::class)
        fun readFrom(input: InputStream): PreferenceMap {
            try {
                return PreferenceMap.parseFrom(input)
            } catch (exception: z_2) {
                throw a_2("Unable to parse preferences proto.", exception)
            }
        }
    }
}

/*
 * Parses a PreferenceMap from a stream, turning protobuf parse failures into CorruptionException
 * while other IOExceptions pass through unchanged.
 */
package app.preferences

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream
import androidx.datastore.preferences.PreferencesProto

public class PreferencesSerializer {
    public companion object {
        @Throws(IOException::class)
        public fun parseFrom(input: InputStream): PreferencesProto.PreferenceMap {
            try {
                return PreferencesProto.PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // CorruptionException is the type DataStore hands to a
                // ReplaceFileCorruptionHandler, so malformed data can be replaced instead of
                // failing every read.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}

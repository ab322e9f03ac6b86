// Stands for com.squareup.moshi.internal.Util (Moshi's helpers for generated JSON adapters).
package Tt

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/** Moshi's adapter helpers under their renamed name; each hands on to Util's own. */
object AgreementsListState {
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)

    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)
}

// Stands for com.squareup.moshi.internal.Util (Moshi's helpers for generated JSON adapters), under a second renamed name.
package jsonutil

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/** Moshi's adapter helpers under the name some adapters import them by; each hands on to Util. */
object JsonUtils {
    /** The marker type of Kotlin's defaults constructors, looked up by the adapters. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*>? = Util.DEFAULT_CONSTRUCTOR_MARKER

    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)

    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)
}

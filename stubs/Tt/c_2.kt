// Stands for com.squareup.moshi.internal.Util (Moshi's helpers for generated JSON adapters), under the renamed name c_2.
package Tt

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/** Moshi's adapter helpers under renamed member names; each hands on to Util's own. */
object c_2 {
    /** Util.DEFAULT_CONSTRUCTOR_MARKER: the marker type of Kotlin's defaults constructors. */
    @JvmField
    val c: Class<*>? = Util.DEFAULT_CONSTRUCTOR_MARKER

    /** Util.unexpectedNull. */
    fun x(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)
}

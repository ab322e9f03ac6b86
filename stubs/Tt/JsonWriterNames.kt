// Stands for com.squareup.moshi.JsonWriter's members called under renamed names.
package Tt

import com.squareup.moshi.JsonWriter

/** JsonWriter.beginObject. */
fun JsonWriter.d(): JsonWriter = beginObject()

/** JsonWriter.name. */
fun JsonWriter.G(name: String): JsonWriter = name(name)

/** JsonWriter.endObject. */
fun JsonWriter.i(): JsonWriter = endObject()

// Stands for com.squareup.moshi.JsonReader's members called under renamed names.
package Tt

import com.squareup.moshi.JsonReader

/** JsonReader.beginObject. */
fun JsonReader.c() = beginObject()

/** JsonReader.endObject. */
fun JsonReader.e() = endObject()

/** JsonReader.hasNext. */
fun JsonReader.g(): Boolean = hasNext()

/** JsonReader.selectName. */
fun JsonReader.g0(options: JsonReader.Options): Int = selectName(options)

/** JsonReader.skipName. */
fun JsonReader.m0() = skipName()

/** JsonReader.skipValue. */
fun JsonReader.n0() = skipValue()

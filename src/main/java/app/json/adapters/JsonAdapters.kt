/*
 * Wraps a typed Moshi adapter as a JsonAdapter<Any> and passes it to this factory's withFallback;
 * reads delegate unchanged, and writes cast the value back to R.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import factory.AdapterFactory

/**
 * Hands this factory an adapter that reads and writes through
 * [fallbackJsonAdapter].
 */
fun <T, R> AdapterFactory<T>.withFallbackAdapter(
    fallbackJsonAdapter: JsonAdapter<R>
) = withFallback(object : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? {
        return fallbackJsonAdapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // R is erased, so this cast checks nothing at runtime.
        @Suppress("UNCHECKED_CAST")
        fallbackJsonAdapter.toJson(writer, value as R?)
    }
})

// Stands for com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.
package factory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Holds the moshi factory and is itself a JsonAdapter.Factory that hands every call on to it.
 */
class AdapterFactory<T>(val factory: PolymorphicJsonAdapterFactory<T>) : JsonAdapter.Factory by factory {

    fun withFallback(fallbackJsonAdapter: JsonAdapter<Any>): AdapterFactory<T> =
        AdapterFactory(factory.withFallbackJsonAdapter(fallbackJsonAdapter))
}

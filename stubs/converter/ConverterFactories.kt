// Stands for retrofit2.converter.gson.GsonConverterFactory.
package converter

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit's Gson converter factory under a renamed name; create hands on to the real one. */
object ConverterFactories {
    @JvmStatic
    fun create(): Converter.Factory = GsonConverterFactory.create()
}

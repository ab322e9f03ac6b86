// Stands for retrofit2.converter.gson.GsonConverterFactory.
package gsonconverter

/** Retrofit's GsonConverterFactory in a renamed package, for the Kotlin files that use it. */
typealias GsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory

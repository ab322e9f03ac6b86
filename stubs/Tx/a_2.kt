// Stands for retrofit2.converter.gson.GsonConverterFactory.
package Tx

/** Retrofit's GsonConverterFactory under a renamed name, for the Kotlin files that use it. */
typealias a_2 = retrofit2.converter.gson.GsonConverterFactory

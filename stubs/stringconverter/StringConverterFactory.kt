// Stands for retrofit2.converter.scalars.ScalarsConverterFactory.
package stringconverter

/** Retrofit's ScalarsConverterFactory (plain String bodies) under a renamed name. */
typealias StringConverterFactory = retrofit2.converter.scalars.ScalarsConverterFactory

// Stands for retrofit2.http.Header.
package Wx

/** Retrofit's Header annotation under a renamed name, for the Kotlin files that use it. */
typealias Header = retrofit2.http.Header

// Stands for retrofit2.http.Body.
package Wx

/** Retrofit's Body annotation under a renamed name, for the Kotlin files that use it. */
typealias a_2 = retrofit2.http.Body

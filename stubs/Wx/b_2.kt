// Stands for retrofit2.http.DELETE.
package Wx

/** Retrofit's DELETE annotation under a renamed name, for the Kotlin files that use it. */
typealias b_2 = retrofit2.http.DELETE

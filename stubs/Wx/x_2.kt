// Stands for retrofit2.http.Tag.
package Wx

/** Retrofit's Tag annotation under a renamed name, for the Kotlin files that use it. */
typealias x_2 = retrofit2.http.Tag

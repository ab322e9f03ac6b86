// Stands for retrofit2.http.Path.
package Wx

/** Retrofit's Path annotation under a renamed name, for the Kotlin files that use it. */
typealias s_2 = retrofit2.http.Path

// Stands for retrofit2.http.Multipart.
package Wx

/** Retrofit's Multipart annotation under a renamed name, for the Kotlin files that use it. */
typealias l_2 = retrofit2.http.Multipart
